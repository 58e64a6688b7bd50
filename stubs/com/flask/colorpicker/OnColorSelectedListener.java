// Stand-in for com.flask.colorpicker.OnColorSelectedListener (QuadFlask colorpicker): told the
// colour a finger picked on the ColorPickerView.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
