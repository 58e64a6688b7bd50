package fcom.collage.imagevideo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.Matrix4f;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicColorMatrix;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.view.View;
import android.widget.ImageView;
import androidx.percentlayout.widget.PercentFrameLayout;

import b.b.c.f_2;

import c.k.a.c.b.b_2;
import app.editor.LoadImageRunnable;
import app.collage.adapter.AlignOption;
import app.collage.editor.position.PositionAdapter;
import app.collage.editor.sticker.StickerView;
import ui.ImageUtils;

import e.a.a.i;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PhotoEditActivity extends f_2 implements View.OnClickListener,
        StickerView.ItemListener, PositionAdapter.PhotoEditPositionListener {

    public Context appContext;
    public ImageView iconView;
    public ImageView colorSwatch4;
    public ImageView colorSwatch5;
    public i bottomSheetController;

    public PhotoEditorView photoEditorView;
    public String imagePath;
    public String cropPath;
    public AlignOption layoutL1;
    public PercentFrameLayout percentLayout;
    public int canvasWidth;
    public ArrayList<String> effectNameList;


    /**
     * Runs one filter, picked by index, off the UI thread, saves the result as a JPEG in the app's
     * temp folder, and returns its absolute path.
     */
    @SuppressLint("StaticFieldLeak")
    public class ApplyFilterTask extends AsyncTask<Void, Integer, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, so both run on the UI thread
         * around the background work.
         */
        public ProgressDialog progressDialog;
        /**
         * Filter index, matched by the switch in apply_Filter. Indexes with no case, such as 30 or
         * anything above 49, save the decoded image unchanged.
         */
        public int count;

        public ApplyFilterTask(int i) {
            this.count = i;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(appContext);
            progressDialog.setMessage("Applying filter...");
            progressDialog.setIndeterminate(false);
            // The dialog cannot be dismissed by back or by an outside touch, so the user waits
            // until onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(Void... voids) {
            // Runs on the background thread. The returned path is handed to onPostExecute.
            return apply_Filter();
        }

        /**
         * Decodes imagePath scaled to the size read from the file, then filters a mutable
         * ARGB_8888 copy. The switch always reads from copyBmp and writes the result to bmp, which
         * is then saved.
         */
        public String apply_Filter() {
            int[] bmpSize = ImageUtils.getImageSize(imagePath);

            Bitmap bmp = ImageUtils.decodeScaledFile(imagePath, bmpSize);
            // The copy gets its own buffer, so the filter chains below never change the decoded
            // bitmap.
            Bitmap copyBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

            // Filters 1-16 chain sub-filters on the copy; 17 and up build a new result bitmap.
            // Any other index saves the decoded image unchanged.
            switch (this.count) {
                case 1:
                    appContext.getString(R.string.struck);
                    c.k.a.b.a_2[] RGBDef = new c.k.a.b.a_2[5];
                    RGBDef[0] = new c.k.a.b.a_2(0, 0);
                    RGBDef[1] = new c.k.a.b.a_2(80, 43);
                    RGBDef[2] = new c.k.a.b.a_2(149, 102);
                    RGBDef[3] = new c.k.a.b.a_2(201, 173);
                    RGBDef[4] = new c.k.a.b.a_2(255, 255);

                    c.k.a.b.a_2[] RDef = new c.k.a.b.a_2[5];
                    RDef[0] = new c.k.a.b.a_2(0, 0);
                    RDef[1] = new c.k.a.b.a_2(125, 147);
                    RDef[2] = new c.k.a.b.a_2(177, 199);
                    RDef[3] = new c.k.a.b.a_2(213, 228);
                    RDef[4] = new c.k.a.b.a_2(255, 255);

                    c.k.a.b.a_2[] GDef = new c.k.a.b.a_2[6];
                    GDef[0] = new c.k.a.b.a_2(0, 0);
                    GDef[1] = new c.k.a.b.a_2(57, 76);
                    GDef[2] = new c.k.a.b.a_2(103, 130);
                    GDef[3] = new c.k.a.b.a_2(167, 192);
                    GDef[4] = new c.k.a.b.a_2(211, 229);
                    GDef[5] = new c.k.a.b.a_2(255, 255);

                    c.k.a.b.a_2[] BDef = new c.k.a.b.a_2[7];
                    BDef[0] = new c.k.a.b.a_2(0, 0);
                    BDef[1] = new c.k.a.b.a_2(38, 62);
                    BDef[2] = new c.k.a.b.a_2(75, 112);
                    BDef[3] = new c.k.a.b.a_2(116, 158);
                    BDef[4] = new c.k.a.b.a_2(171, 204);
                    BDef[5] = new c.k.a.b.a_2(212, 233);
                    BDef[6] = new c.k.a.b.a_2(255, 255);

                    List<c.k.a.c.a_2> lut4Def = new ArrayList<>();
                    lut4Def.add(new c.k.a.c.b.e_2(RGBDef, RDef, GDef, BDef));

                    // With a null copy the chain is skipped, and bmp is still set to null below.
                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Def) {
                            try {
                                // Each filter gets the output of the one before, so order in the
                                // list is the order of application.
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                // On OutOfMemoryError the step is retried once after a GC hint. If
                                // it fails again, copyBmp keeps its previous value and the chain
                                // goes on with the next filter.
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    // Cases 1 to 16 replace bmp with the chained copy, even when that copy is
                    // null.
                    bmp = copyBmp;
                    break;

                case 2:
                    c.k.a.b.a_2[] RGBAsh = new c.k.a.b.a_2[4];
                    RGBAsh[0] = new c.k.a.b.a_2(0, 0);
                    RGBAsh[1] = new c.k.a.b.a_2(56, 68);
                    RGBAsh[2] = new c.k.a.b.a_2(196, 206);
                    RGBAsh[3] = new c.k.a.b.a_2(255, 255);

                    c.k.a.b.a_2[] RAsh = new c.k.a.b.a_2[4];
                    RAsh[0] = new c.k.a.b.a_2(0, 0);
                    RAsh[1] = new c.k.a.b.a_2(46, 77);
                    RAsh[2] = new c.k.a.b.a_2(160, 200);
                    RAsh[3] = new c.k.a.b.a_2(255, 255);

                    c.k.a.b.a_2[] GAsh = new c.k.a.b.a_2[4];
                    GAsh[0] = new c.k.a.b.a_2(0, 0);
                    GAsh[1] = new c.k.a.b.a_2(33, 86);
                    GAsh[2] = new c.k.a.b.a_2(126, 220);
                    GAsh[3] = new c.k.a.b.a_2(255, 255);

                    appContext.getString(R.string.clarendon);
                    List<c.k.a.c.a_2> lut4Ash = new ArrayList<>();
                    lut4Ash.add(new c.k.a.c.b.c_2(1.5f));
                    lut4Ash.add(new c.k.a.c.b.a_2(-10));
                    lut4Ash.add(new c.k.a.c.b.e_2(null, RGBAsh, RAsh, GAsh));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Ash) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 3:
                    appContext.getString(R.string.oldman);

                    List<c.k.a.c.a_2> lut4Han = new ArrayList<>();
                    lut4Han.add(new c.k.a.c.b.a_2(30));
                    lut4Han.add(new c.k.a.c.b.d_2(0.8f));
                    lut4Han.add(new c.k.a.c.b.c_2(1.3f));
                    lut4Han.add(new c.k.a.c.b.f_2(appContext, 100));
                    lut4Han.add(new b_2(100, 0.2f, 0.2f, 0.1f));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Han) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 4:
                    appContext.getString(R.string.mars);

                    List<c.k.a.c.a_2> lut4Gotham = new ArrayList<>();
                    lut4Gotham.add(new c.k.a.c.b.c_2(1.5f));
                    lut4Gotham.add(new c.k.a.c.b.a_2(10));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Gotham) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 5:
                    appContext.getString(R.string.rise);
                    c.k.a.b.a_2[] RGBRise = new c.k.a.b.a_2[4];
                    RGBRise[0] = new c.k.a.b.a_2(0, 0);
                    RGBRise[1] = new c.k.a.b.a_2(39, 70);
                    RGBRise[2] = new c.k.a.b.a_2(150, 200);
                    RGBRise[3] = new c.k.a.b.a_2(255, 255);
                    c.k.a.b.a_2[] BRise = new c.k.a.b.a_2[4];
                    BRise[0] = new c.k.a.b.a_2(0, 0);
                    BRise[1] = new c.k.a.b.a_2(45, 64);
                    BRise[2] = new c.k.a.b.a_2(170, 190);
                    BRise[3] = new c.k.a.b.a_2(255, 255);

                    List<c.k.a.c.a_2> lut4Rise = new ArrayList<>();
                    lut4Rise.add(new c.k.a.c.b.c_2(1.9f));
                    lut4Rise.add(new c.k.a.c.b.a_2(60));
                    lut4Rise.add(new c.k.a.c.b.f_2(appContext, 200));
                    lut4Rise.add(new c.k.a.c.b.e_2(null, BRise, null, RGBRise));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Rise) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 6:
                    appContext.getString(R.string.april);
                    c.k.a.b.a_2[] RGBApril = new c.k.a.b.a_2[4];
                    RGBApril[0] = new c.k.a.b.a_2(0, 0);
                    RGBApril[1] = new c.k.a.b.a_2(39, 70);
                    RGBApril[2] = new c.k.a.b.a_2(150, 200);
                    RGBApril[3] = new c.k.a.b.a_2(255, 255);
                    c.k.a.b.a_2[] BApril = new c.k.a.b.a_2[4];
                    BApril[0] = new c.k.a.b.a_2(0, 0);
                    BApril[1] = new c.k.a.b.a_2(45, 64);
                    BApril[2] = new c.k.a.b.a_2(170, 190);
                    BApril[3] = new c.k.a.b.a_2(255, 255);

                    List<c.k.a.c.a_2> lut4April = new ArrayList<>();
                    lut4April.add(new c.k.a.c.b.c_2(1.5f));
                    lut4April.add(new c.k.a.c.b.a_2(5));
                    lut4April.add(new c.k.a.c.b.f_2(appContext, 150));
                    lut4April.add(new c.k.a.c.b.e_2(null, BApril, null, RGBApril));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4April) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 7:
                    appContext.getString(R.string.amazon);
                    c.k.a.b.a_2[] X1 = new c.k.a.b.a_2[6];
                    X1[0] = new c.k.a.b.a_2(0, 0);
                    X1[1] = new c.k.a.b.a_2(11, 40);
                    X1[2] = new c.k.a.b.a_2(36, 99);
                    X1[3] = new c.k.a.b.a_2(86, 151);
                    X1[4] = new c.k.a.b.a_2(167, 209);
                    X1[5] = new c.k.a.b.a_2(255, 255);

                    List<c.k.a.c.a_2> lut4Amazon = new ArrayList<>();
                    lut4Amazon.add(new c.k.a.c.b.c_2(1.2f));
                    lut4Amazon.add(new c.k.a.c.b.e_2(null, null, null, X1));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Amazon) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 8:
                    c.k.a.b.a_2[] R8 = new c.k.a.b.a_2[8];
                    R8[0] = new c.k.a.b.a_2(0, 0);
                    R8[1] = new c.k.a.b.a_2(34, 6);
                    R8[2] = new c.k.a.b.a_2(69, 23);
                    R8[3] = new c.k.a.b.a_2(100, 58);
                    R8[4] = new c.k.a.b.a_2(150, 154);
                    R8[5] = new c.k.a.b.a_2(176, 196);
                    R8[6] = new c.k.a.b.a_2(207, 233);
                    R8[7] = new c.k.a.b.a_2(255, 255);

                    List<c.k.a.c.a_2> lut4StarLit = new ArrayList<>();
                    appContext.getString(R.string.starlit);
                    lut4StarLit.add(new c.k.a.c.b.e_2(R8, null, null, null));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4StarLit) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 9:
                    c.k.a.b.a_2[] RGBWhisper = new c.k.a.b.a_2[3];
                    RGBWhisper[0] = new c.k.a.b.a_2(0, 0);
                    RGBWhisper[1] = new c.k.a.b.a_2(174, 109);
                    RGBWhisper[2] = new c.k.a.b.a_2(255, 255);
                    c.k.a.b.a_2[] RWhisper = new c.k.a.b.a_2[4];
                    RWhisper[0] = new c.k.a.b.a_2(0, 0);
                    RWhisper[1] = new c.k.a.b.a_2(70, 114);
                    RWhisper[2] = new c.k.a.b.a_2(157, 145);
                    RWhisper[3] = new c.k.a.b.a_2(255, 255);
                    c.k.a.b.a_2[] GWhisper = new c.k.a.b.a_2[3];
                    GWhisper[0] = new c.k.a.b.a_2(0, 0);
                    GWhisper[1] = new c.k.a.b.a_2(109, 138);
                    GWhisper[2] = new c.k.a.b.a_2(255, 255);
                    c.k.a.b.a_2[] BWhisper = new c.k.a.b.a_2[3];
                    BWhisper[0] = new c.k.a.b.a_2(0, 0);
                    BWhisper[1] = new c.k.a.b.a_2(113, 152);
                    BWhisper[2] = new c.k.a.b.a_2(255, 255);

                    List<c.k.a.c.a_2> lut4Whisper = new ArrayList<>();
                    appContext.getString(R.string.whisper);
                    lut4Whisper.add(new c.k.a.c.b.c_2(1.5f));
                    lut4Whisper.add(new c.k.a.c.b.e_2(RGBWhisper, RWhisper, GWhisper, BWhisper));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Whisper) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 10:
                    appContext.getString(R.string.lime);

                    c.k.a.b.a_2[] RLime = new c.k.a.b.a_2[3];
                    RLime[0] = new c.k.a.b.a_2(0, 0);
                    RLime[1] = new c.k.a.b.a_2(165, 114);
                    RLime[2] = new c.k.a.b.a_2(255, 255);

                    List<c.k.a.c.a_2> lut4Lime = new ArrayList<>();
                    lut4Lime.add(new c.k.a.c.b.e_2(null, null, null, RLime));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Lime) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 11:
                    appContext.getString(R.string.haan);
                    c.k.a.b.a_2[] XHaan = new c.k.a.b.a_2[3];
                    XHaan[0] = new c.k.a.b.a_2(0, 0);
                    XHaan[1] = new c.k.a.b.a_2(113, 142);
                    XHaan[2] = new c.k.a.b.a_2(255, 255);

                    List<c.k.a.c.a_2> lut4Haan = new ArrayList<>();
                    lut4Haan.add(new c.k.a.c.b.c_2(1.3f));
                    lut4Haan.add(new c.k.a.c.b.a_2(60));
                    lut4Haan.add(new c.k.a.c.b.f_2(appContext, 200));
                    lut4Haan.add(new c.k.a.c.b.e_2(null, null, XHaan, null));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Haan) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 12:
                    appContext.getString(R.string.bluemess);
                    c.k.a.b.a_2[] YIranu = new c.k.a.b.a_2[8];
                    YIranu[0] = new c.k.a.b.a_2(0, 0);
                    YIranu[1] = new c.k.a.b.a_2(86, 34);
                    YIranu[2] = new c.k.a.b.a_2(117, 41);
                    YIranu[3] = new c.k.a.b.a_2(146, 80);
                    YIranu[4] = new c.k.a.b.a_2(170, 151);
                    YIranu[5] = new c.k.a.b.a_2(200, 214);
                    YIranu[6] = new c.k.a.b.a_2(225, 242);
                    YIranu[7] = new c.k.a.b.a_2(255, 255);

                    List<c.k.a.c.a_2> lut4Iranu = new ArrayList<>();
                    lut4Iranu.add(new c.k.a.c.b.e_2(null, YIranu, null, null));
                    lut4Iranu.add(new c.k.a.c.b.a_2(30));
                    lut4Iranu.add(new c.k.a.c.b.c_2(1.0f));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Iranu) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 13:
                    appContext.getString(R.string.adele);
                    List<c.k.a.c.a_2> lut4Adele = new ArrayList<>();
                    lut4Adele.add(new c.k.a.c.b.d_2(-100));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Adele) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 14:
                    appContext.getString(R.string.cruz);

                    List<c.k.a.c.a_2> lut4Cruz = new ArrayList<>();
                    lut4Cruz.add(new c.k.a.c.b.d_2(-100));
                    lut4Cruz.add(new c.k.a.c.b.c_2(1.3f));
                    lut4Cruz.add(new c.k.a.c.b.a_2(20));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Cruz) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 15:
                    appContext.getString(R.string.metropolis);
                    List<c.k.a.c.a_2> lut4Metropolis = new ArrayList<>();
                    lut4Metropolis.add(new c.k.a.c.b.d_2(-1));
                    lut4Metropolis.add(new c.k.a.c.b.c_2(1.7f));
                    lut4Metropolis.add(new c.k.a.c.b.a_2(70));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Metropolis) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 16:
                    appContext.getString(R.string.audrey);

                    c.k.a.b.a_2[] YAudrey = new c.k.a.b.a_2[3];
                    YAudrey[0] = new c.k.a.b.a_2(0, 0);
                    YAudrey[1] = new c.k.a.b.a_2(124, 138);
                    YAudrey[2] = new c.k.a.b.a_2(255, 255);

                    List<c.k.a.c.a_2> lut4Audrey = new ArrayList<>();
                    lut4Audrey.add(new c.k.a.c.b.d_2(-100));
                    lut4Audrey.add(new c.k.a.c.b.c_2(1.3f));
                    lut4Audrey.add(new c.k.a.c.b.a_2(20));
                    lut4Audrey.add(new c.k.a.c.b.e_2(null, YAudrey, null, null));

                    if (copyBmp != null) {
                        for (c.k.a.c.a_2 filter : lut4Audrey) {
                            try {
                                copyBmp = filter.a(copyBmp);
                            } catch (OutOfMemoryError e) {
                                System.gc();
                                try {
                                    copyBmp = filter.a(copyBmp);
                                } catch (OutOfMemoryError e1) {
                                }
                            }
                        }
                    }
                    bmp = copyBmp;
                    break;

                case 17:
                    // Cases 17 to 33 pass the copy and a mode from f.a.a.f_2.a_2, plus any extra
                    // numbers that mode takes, and store the returned bitmap.
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.GRAY);
                    break;

                case 18:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.NEON, 200, 50, 100);
                    break;

                case 19:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.TV);
                    break;

                case 20:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.INVERT);
                    break;

                case 21:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.BLOCK);
                    break;

                case 22:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.OLD);
                    break;

                case 23:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.SKETCH);
                    break;

                case 24:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.GOTHAM);
                    break;

                case 25:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.AVERAGE_BLUR, 9);
                    break;

                case 26:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.SHARPEN);
                    break;

                case 27:
                    // width / 2 is integer division, done before the double math. For a width of
                    // 1001: 1001 / 2 = 500, then 500 * 95.0 / 100.0 = 475.0.
                    double vignetteScale = copyBmp.getWidth() / 2 * 95.0 / 100.0;
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.LOMO, vignetteScale);
                    break;

                case 28:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.HDR);
                    break;

                case 29:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.GAUSSIAN_BLUR, 1.2);
                    break;

                case 31:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.SOFT_GLOW, 0.6);
                    break;

                case 32:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.PIXELATE, 9);
                    break;

                case 33:
                    bmp = f.a.a.f_2.a(copyBmp, f.a.a.f_2.a_2.MOTION_BLUR, 5, 1);
                    break;

                case 34:
                    // Cases 34 to 49 use RenderScript. The output bitmap has the copy's width,
                    // height and config, and the output Allocation has the input's type, so copyTo
                    // sizes match.
                    RenderScript rs = RenderScript.create(appContext);
                    Bitmap filteredBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input = Allocation.createFromBitmap(rs, copyBmp);
                    final Allocation output = Allocation.createTyped(rs, input.getType());
                    // Element.U8_4 treats each pixel as four 8-bit channels, matching ARGB_8888.
                    // Results outside 0 to 255 are clamped.
                    final ScriptIntrinsicColorMatrix script = ScriptIntrinsicColorMatrix.create(rs, Element.U8_4(rs));

                    // setup 4x4 color matrix
                    Matrix4f matrixRed = new Matrix4f(new float[]{
                            -0.33f, -0.33f, -0.33f, 1f,
                            -0.59f, -0.59f, -0.59f, 1f,
                            -0.11f, -0.11f, -0.11f, 1f,
                            1f, 1f, 1f, 1f
                    });
                    script.setColorMatrix(matrixRed);

                    // The color matrix reads input and writes output. The copy itself is left
                    // untouched.
                    script.forEach(input, output);
                    output.copyTo(filteredBitmap);

                    bmp = filteredBitmap;
                    break;

                case 35:
                    RenderScript rs1 = RenderScript.create(appContext);
                    Bitmap bwBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input1 = Allocation.createFromBitmap(rs1, copyBmp);
                    final Allocation output1 = Allocation.createTyped(rs1, input1.getType());
                    final ScriptIntrinsicColorMatrix script1 = ScriptIntrinsicColorMatrix.create(rs1, Element.U8_4(rs1));

                    // Case 35 uses the built-in greyscale weights instead of a custom matrix.
                    script1.setGreyscale();
                    script1.forEach(input1, output1);
                    output1.copyTo(bwBitmap);

                    bmp = bwBitmap;
                    break;

                case 36:
                    RenderScript rs2 = RenderScript.create(appContext);
                    Bitmap redBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input2 = Allocation.createFromBitmap(rs2, copyBmp);
                    final Allocation output2 = Allocation.createTyped(rs2, input2.getType());
                    final ScriptIntrinsicColorMatrix script2 = ScriptIntrinsicColorMatrix.create(rs2, Element.U8_4(rs2));

                    // setup 4x4 color matrix
                    Matrix4f matrixGreen = new Matrix4f(new float[]{
                            0f, 0f, 0f, 0f,
                            0f, 0.78f, 0f, 0f,
                            0f, 0f, 1f, 0f,
                            0f, 0f, 0f, 1f
                    });
                    // This matrix is diagonal, so each channel is scaled alone: red becomes 0,
                    // green is multiplied by 0.78 (200 becomes 156), blue and alpha stay as they
                    // are.
                    script2.setColorMatrix(matrixGreen);

                    script2.forEach(input2, output2);
                    output2.copyTo(redBitmap);

                    bmp = redBitmap;
                    break;

                case 37:
                    RenderScript rs3 = RenderScript.create(appContext);
                    Bitmap blueBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input3 = Allocation.createFromBitmap(rs3, copyBmp);
                    final Allocation output3 = Allocation.createTyped(rs3, input3.getType());
                    final ScriptIntrinsicColorMatrix script3 = ScriptIntrinsicColorMatrix.create(rs3, Element.U8_4(rs3));

                    // setup 4x4 color matrix;
                    Matrix4f matrixBlue = new Matrix4f(new float[]{
                            0.3f, 0f, 0f, 0f,
                            0f, 0.65f, 0f, 0f,
                            0f, 0f, 0.49f, 0f,
                            0f, 0f, 0f, 1f
                    });

                    // This matrix is diagonal: red is multiplied by 0.3, green by 0.65 and blue by
                    // 0.49. A white pixel of 255 becomes about 76, 166 and 125.
                    script3.setColorMatrix(matrixBlue);

                    script3.forEach(input3, output3);
                    output3.copyTo(blueBitmap);

                    bmp = blueBitmap;
                    break;

                case 38:
                    RenderScript rs4 = RenderScript.create(appContext);
                    Bitmap sepiaBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input4 = Allocation.createFromBitmap(rs4, copyBmp);
                    final Allocation output4 = Allocation.createTyped(rs4, input4.getType());
                    final ScriptIntrinsicColorMatrix script4 = ScriptIntrinsicColorMatrix.create(rs4, Element.U8_4(rs4));

                    Matrix4f matrixSepia = new Matrix4f(new float[]{
                            -0.3597053f, 0.37725273f, 0.66384166f, 0f,
                            1.5668082f, 0.4566682f, 1.1261392f, 0f,
                            -0.14710288f, 0.22607906f, -0.7299808f, 0f,
                            0f, 0f, 0f, 1f
                    });

                    script4.setColorMatrix(matrixSepia);

                    script4.forEach(input4, output4);
                    output4.copyTo(sepiaBitmap);

                    bmp = sepiaBitmap;
                    break;

                case 39:
                    RenderScript rs5 = RenderScript.create(appContext);
                    Bitmap orangeBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input5 = Allocation.createFromBitmap(rs5, copyBmp);
                    final Allocation output5 = Allocation.createTyped(rs5, input5.getType());
                    final ScriptIntrinsicColorMatrix script5 = ScriptIntrinsicColorMatrix.create(rs5, Element.U8_4(rs5));

                    // setup 4x4 color matrix
                    Matrix4f matrixOrange = new Matrix4f(new float[]{
                            1.20f, 0.10f, 0.20f, 0.70f,
                            0.70f, 1.00f, 0.0f, -0.50f,
                            -0.70f, 0.20f, 0.50f, 1.30f,
                            0f, -0.10f, 0f, 0.90f
                    });

                    script5.setColorMatrix(matrixOrange);

                    script5.forEach(input5, output5);
                    output5.copyTo(orangeBitmap);

                    bmp = orangeBitmap;
                    break;

                case 40:
                    RenderScript rs6 = RenderScript.create(appContext);
                    Bitmap brownBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input6 = Allocation.createFromBitmap(rs6, copyBmp);
                    final Allocation output6 = Allocation.createTyped(rs6, input6.getType());
                    final ScriptIntrinsicColorMatrix script6 = ScriptIntrinsicColorMatrix.create(rs6, Element.U8_4(rs6));

                    // setup 4x4 color matrix
                    Matrix4f matrixBrown = new Matrix4f(new float[]{
                            1.229946f, 0.020952377f, 0.38324407f, 0f,
                            0.4501389f, 1.1873742f, -0.10693325f, -0.34008488f,
                            0.13167344f, 1.0636892f, 0f, 0f,
                            0f, 0f, 11.91f, 11.91f,
                            11.91f, 0f
                    });

                    script6.setColorMatrix(matrixBrown);

                    script6.forEach(input6, output6);
                    output6.copyTo(brownBitmap);

                    bmp = brownBitmap;
                    break;

                case 41:
                    RenderScript rs7 = RenderScript.create(appContext);
                    Bitmap brightenBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input7 = Allocation.createFromBitmap(rs7, copyBmp);
                    final Allocation output7 = Allocation.createTyped(rs7, input7.getType());
                    final ScriptIntrinsicColorMatrix script7 = ScriptIntrinsicColorMatrix.create(rs7, Element.U8_4(rs7));

                    // setup 4x4 color matrix
                    Matrix4f matrixBrighten = new Matrix4f(new float[]{
                            1.44f, 0f, 0f, 0f,
                            0f, 1.44f, 0f, 0f,
                            0f, 0f, 1.44f, 0f,
                            0f, 0f, 0f, 1f
                    });

                    // This matrix is diagonal: red, green and blue are multiplied by 1.44 and
                    // alpha is kept. A value of 100 becomes 144, and 200 becomes 288, which is
                    // clamped to 255.
                    script7.setColorMatrix(matrixBrighten);

                    script7.forEach(input7, output7);
                    output7.copyTo(brightenBitmap);

                    bmp = brightenBitmap;
                    break;

                case 42:
                    RenderScript rs8 = RenderScript.create(appContext);
                    Bitmap grayBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input8 = Allocation.createFromBitmap(rs8, copyBmp);
                    final Allocation output8 = Allocation.createTyped(rs8, input8.getType());
                    final ScriptIntrinsicColorMatrix script8 = ScriptIntrinsicColorMatrix.create(rs8, Element.U8_4(rs8));

                    // setup 4x4 color matrix
                    Matrix4f matrixGray = new Matrix4f(new float[]{
                            -2f, -1f, 1f, -2f,
                            0f, -2f, 0f, 1f,
                            0f, 0f, -1f, 1f,
                            0f, 0f, 0f, 1f
                    });

                    script8.setColorMatrix(matrixGray);

                    script8.forEach(input8, output8);
                    output8.copyTo(grayBitmap);

                    bmp = grayBitmap;
                    break;

                case 43:
                    RenderScript rs9 = RenderScript.create(appContext);
                    Bitmap pinkBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input9 = Allocation.createFromBitmap(rs9, copyBmp);
                    final Allocation output9 = Allocation.createTyped(rs9, input9.getType());
                    final ScriptIntrinsicColorMatrix script9 = ScriptIntrinsicColorMatrix.create(rs9, Element.U8_4(rs9));

                    // setup 4x4 color matrix
                    Matrix4f matrixPink = new Matrix4f(new float[]{
                            1f, 0f, 0.1f, -0.1f,
                            0.0f, 1.0f, 0.2f, 0f,
                            0.0f, 0f, 1.3f, 0f,
                            0f, 0f, 0f, 1f
                    });

                    script9.setColorMatrix(matrixPink);

                    script9.forEach(input9, output9);
                    output9.copyTo(pinkBitmap);

                    bmp = pinkBitmap;
                    break;

                case 44:
                    RenderScript rs10 = RenderScript.create(appContext);
                    Bitmap redBitmap2 = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input10 = Allocation.createFromBitmap(rs10, copyBmp);
                    final Allocation output10 = Allocation.createTyped(rs10, input10.getType());
                    final ScriptIntrinsicColorMatrix script10 = ScriptIntrinsicColorMatrix.create(rs10, Element.U8_4(rs10));

                    // setup 4x4 color matrix
                    Matrix4f matrixGreen2 = new Matrix4f(new float[]{
                            1.728147f, -0.412105f, 0.541145f, 0f,
                            0.28937826f, 1.1883553f, -1.1763717f, 0f,
                            -1.0175253f, 0.22374965f, 1.6352267f, 0f,
                            0f, 0f, 0f, 1f
                    });
                    script10.setColorMatrix(matrixGreen2);

                    script10.forEach(input10, output10);
                    output10.copyTo(redBitmap2);

                    bmp = redBitmap2;
                    break;

                case 45:
                    RenderScript rs11 = RenderScript.create(appContext);
                    Bitmap colorBleachBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input11 = Allocation.createFromBitmap(rs11, copyBmp);
                    final Allocation output11 = Allocation.createTyped(rs11, input11.getType());
                    final ScriptIntrinsicColorMatrix script11 = ScriptIntrinsicColorMatrix.create(rs11, Element.U8_4(rs11));

                    // setup 4x4 color matrix
                    Matrix4f matrixColorBleach = new Matrix4f(new float[]{
                            0.309f, 0.409f, 0.309f, 0f,
                            0.609f, 0.309f, 0.409f, 0f,
                            0.42f, 0.42f, 0.2f, 0f,
                            0f, 0f, 0f, 1f
                    });
                    script11.setColorMatrix(matrixColorBleach);

                    script11.forEach(input11, output11);
                    output11.copyTo(colorBleachBitmap);

                    bmp = colorBleachBitmap;
                    break;

                case 46:
                    RenderScript rs12 = RenderScript.create(appContext);
                    Bitmap blurBitmap = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input12 = Allocation.createFromBitmap(rs12, copyBmp);
                    final Allocation output12 = Allocation.createTyped(rs12, input12.getType());
                    final ScriptIntrinsicConvolve3x3 script12 = ScriptIntrinsicConvolve3x3.create(rs12, Element.U8_4(rs12));

                    // setup 3x3 convolution kernel
                    script12.setInput(input12);
                    float[] blurKernal = new float[]{
                            -2f, -1f, 0, -1f,
                            1f, 1f, 0, 1f,
                            2f
                    };
                    script12.setCoefficients(blurKernal);

                    script12.forEach(output12);
                    output12.copyTo(blurBitmap);

                    bmp = blurBitmap;
                    break;

                case 47:
                    RenderScript rs13 = RenderScript.create(appContext);
                    Bitmap blurBitmap2 = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input13 = Allocation.createFromBitmap(rs13, copyBmp);
                    final Allocation output13 = Allocation.createTyped(rs13, input13.getType());
                    final ScriptIntrinsicConvolve3x3 script13 = ScriptIntrinsicConvolve3x3.create(rs13, Element.U8_4(rs13));

                    // setup 3x3 convolution kernel
                    script13.setInput(input13);
                    float[] blurKernal2 = new float[]{
                            0.2f, 0.3f, 0.2f,
                            0.1f, 0.1f, 0.1f,
                            0.2f, 0.3f, 0.2f
                    };
                    // The nine weights add up to 1.7, so a flat area of value 100 comes out as
                    // 170, and anything from 150 up is clamped at 255.
                    script13.setCoefficients(blurKernal2);

                    script13.forEach(output13);
                    output13.copyTo(blurBitmap2);

                    bmp = blurBitmap2;
                    break;

                case 48:
                    RenderScript rs14 = RenderScript.create(appContext);
                    Bitmap redBitmap3 = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input14 = Allocation.createFromBitmap(rs14, copyBmp);
                    final Allocation output14 = Allocation.createTyped(rs14, input14.getType());
                    final ScriptIntrinsicColorMatrix script14 = ScriptIntrinsicColorMatrix.create(rs14, Element.U8_4(rs14));

                    // setup 4x4 color matrix
                    Matrix4f matrixRed3 = new Matrix4f(new float[]{
                            2.1027913f, -0.29821262f, 0.42128146f, 0f,
                            0.22289757f, 1.687012f, -0.8834213f, 0f,
                            -0.7656889f, 0.17120072f, 2.0221398f, 0f,
                            0f, 0f, 0f, 1f
                    });

                    script14.setColorMatrix(matrixRed3);

                    script14.forEach(input14, output14);
                    output14.copyTo(redBitmap3);

                    bmp = redBitmap3;
                    break;

                case 49:
                    RenderScript rs15 = RenderScript.create(appContext);
                    Bitmap greenBitmap3 = Bitmap.createBitmap(copyBmp.getWidth(), copyBmp.getHeight(), copyBmp.getConfig());
                    final Allocation input15 = Allocation.createFromBitmap(rs15, copyBmp);
                    final Allocation output15 = Allocation.createTyped(rs15, input15.getType());
                    final ScriptIntrinsicColorMatrix script15 = ScriptIntrinsicColorMatrix.create(rs15, Element.U8_4(rs15));

                    // setup 4x4 color matrix
                    Matrix4f matrixGreen3 = new Matrix4f(new float[]{
                            1.2748853f, -0.22851132f, 0.44108868f, 0f,
                            0.32366425f, 0.9551408f, -0.7059358f, 0f,
                            -0.6985495f, 0.17337048f, 1.164847f, 0f,
                            0f, 0f, 0f, 1f
                    });

                    script15.setColorMatrix(matrixGreen3);

                    script15.forEach(input15, output15);
                    output15.copyTo(greenBitmap3);

                    bmp = greenBitmap3;
                    break;
            }

            // The name ends in a random number from 0 to 9999, so two runs can produce the same
            // file name.
            String fileName = c.b.a.a.a_2.g("Filter_Image_",
                    new Random().nextInt(10000), ".jpg");

            StringBuilder pathBuilder = new StringBuilder();
            String s1 = c.b.a.a.a_2.d(appContext, pathBuilder,
                    "/temp");

            final File tempDir = new File(s1);
            if (!tempDir.exists()) {
                // mkdirs creates any missing parent folders. Its result is not checked.
                tempDir.mkdirs();
            }

            File file = new File(tempDir, fileName);
            if (file.exists()) {
                // An older file with the same name is removed first, so a repeated number
                // overwrites an earlier result.
                file.delete();
            }

            try {
                FileOutputStream outStream = new FileOutputStream(file);
                // JPEG at quality 100. The alpha channel is not stored in a JPEG.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();

            } catch (Exception e) {
                // Write errors are only printed. The path below is returned whether or not the
                // file was written.
                e.printStackTrace();
            }
            return file.getAbsolutePath();
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // cropPath is set before the runnable is posted, so the runnable sees the new path
            // when it runs.
            cropPath = result;
            // This method already runs on the UI thread, so runOnUiThread runs the runnable at
            // once.
            runOnUiThread(new LoadImageRunnable(this));
        }

    }

}
