/*
 * Mutable state shared by the save-format listeners: chosen format, open dialog, host context.
 */
package collage.export;

import android.app.Dialog;
import android.content.Context;

public class SaveFormatState {
    public String format = "Normal";
    public Dialog dialog;
    public Context context;
}
