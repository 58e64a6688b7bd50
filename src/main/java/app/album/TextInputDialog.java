/*
 * Full-screen dialog fragment for typing sticker text, opened by either the photo editor or the
 * grid editor. onCreateView inflates the layout, raises the keyboard, fills in any starting text
 * and wires the done and back buttons to DoneClickListener and BackClickListener, which read this
 * dialog's public fields. The source string picks the host: "PhotoEdit" gets addOrUpdateText, and
 * any other value gets GridActivity.addText. The keyboard is hidden again on confirm, back and
 * pause.
 */
package app.album;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import androidx.fragment.app.DialogFragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import fcom.collage.imagevideo.GridActivity;
import fcom.collage.imagevideo.PhotoEditActivity;
import fcom.collage.imagevideo.R;

/**
 * The fields are public so the two click listeners can reach them.
 */
public class TextInputDialog extends DialogFragment {
  public EditText editText;
  public ImageView doneView, backView;
  /**
   * initialText defaults to an empty string, so the check in onCreateView works when no text is
   * given.
   */
  public String source, initialText = "";
  /**
   * Held as a plain Context, then cast to the activity type that source names.
   */
  public Context host;
  public InputMethodManager inputMethodManager;
  public View rootView;

  /**
   * The fragment manager needs a public no-argument constructor to recreate the dialog; in that
   * case host is null until onCreateView.
   */
  public TextInputDialog() {
  }

  public TextInputDialog(Context host, String source, String text) {
    this.source = source;
    this.initialText = text;
    this.host = host;
    // source and text are also stored in the arguments, which survive recreation while the fields
    // do not.
    Bundle arguments = new Bundle();
    arguments.putString("source", source);
    arguments.putString("text", text);
    setArguments(arguments);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_edittext_dialog, container, false);
    if (host == null) {
      // Made again by the fragment manager: the host is the new activity.
      host = getActivity();
      source = getArguments().getString("source");
      initialText = getArguments().getString("text");
    }
    editText = rootView.findViewById(R.id.add_text_edit_text);
    doneView = rootView.findViewById(R.id.add_text_done_tv);
    backView = rootView.findViewById(R.id.img_text_edit_back);

    // Kept in a field because the done and back listeners use it to hide the keyboard.
    inputMethodManager = (InputMethodManager) (getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));

    doneView.setOnClickListener(new DoneClickListener(this));
    backView.setOnClickListener(new BackClickListener(this));

    // Forces the keyboard open as the dialog appears.
    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    // Setting text only when it is non-empty leaves the field blank for a new sticker.
    if (!initialText.equals("")) {
      editText.setText(initialText);
    }
    // A second lookup of the same service, used to show the keyboard for the text field itself.
    InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (keyboard != null) {
      keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
    // Focus is requested after the text is set, so typing goes straight into the field.
    editText.setFocusableInTouchMode(true);
    editText.requestFocus();

    editText.setOnKeyListener(new View.OnKeyListener() {

      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_DOWN stops the matching key-up from running the close logic a
        // second time.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_BACK)) {
          // In the photo editor, back clicks the activity's own text-back image; the grid editor
          // gets closeTextInput instead.
          if (source.equalsIgnoreCase("PhotoEdit")) {
            ((PhotoEditActivity) host).textBackImage.performClick();
          } else {
            ((GridActivity) host).closeTextInput();
          }
          dismiss();
          // Returning true consumes the back key so it does not also reach the activity.
          return true;
        }
        return false;
      }
    });

    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either a hardware Enter key or the IME done action confirms; event is null for IME
        // actions, so it is checked first.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
          if (editText.getText().toString().length() != 0) {
            inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            if (source.equalsIgnoreCase("PhotoEdit")) {
              ((PhotoEditActivity) host).addOrUpdateText(editText.getText().toString().trim());
            } else {
              ((GridActivity) host).addText(editText.getText().toString().trim());
            }
            dismiss();
          } else {
            Toast.makeText(rootView.getContext(), "Enter text", Toast.LENGTH_SHORT).show();
          }
        }
        // Returns false even when it handled the action, so default editor handling still runs.
        return false;
      }
    });
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();

    // safety check
    Dialog dialog = getDialog();
    if (dialog != null) {
      // Stretches the window to the full screen in both directions.
      dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // Colour 0 is fully transparent, so the dialog window draws no background of its own.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Hides the keyboard whenever the dialog pauses, so it does not stay open over the host.
    inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
  }
}
