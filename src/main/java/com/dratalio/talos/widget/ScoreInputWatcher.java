/*
 * Attached as a TextWatcher to one EditText; after every change it rewrites the text and then
 * moves the cursor to the end.
 */
package com.dratalio.talos.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a typed score to one decimal place and puts a 0 before a leading point, e.g. ".55"
 * becomes "0.5".
 */
public class ScoreInputWatcher implements TextWatcher {

    private final EditText editText;

    public ScoreInputWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int point = text.indexOf('.');
        // Editing s runs this watcher again: ".55" becomes "0.55", and the nested call cuts that
        // to "0.5". With "12.345", point is 2 and 6 - 2 > 2, so delete(4, 6) leaves "12.3".
        if (point == 0) {
            s.insert(0, "0");
        } else if (point > 0 && text.length() - point > 2) {
            s.delete(point + 2, text.length());
        }
        editText.setSelection(s.length());
    }
}
