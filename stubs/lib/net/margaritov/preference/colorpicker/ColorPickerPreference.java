/*
 * Stand-in for net.margaritov.preference.colorpicker.ColorPickerPreference, a colour picker library
 * that no registry serves. A click opens a dialog with red, green and blue bars; OK reports the
 * chosen opaque colour to the change listener and stores it when the listener accepts it.
 */
package net.margaritov.preference.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerPreference extends Preference {

    private int color = Color.BLACK;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitColor(int color) {
        this.color = color;
    }

    /**
     * "#AARRGGBB", for example 0xFF161616 gives "#FF161616".
     */
    public static String convertToARGB(int color) {
        return String.format("#%08X", color);
    }

    @Override
    protected void onClick() {
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        final SeekBar[] bars = new SeekBar[3];
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(getContext());
            bars[i].setMax(255);
            bars[i].setProgress((color >> (16 - 8 * i)) & 0xFF);
            layout.addView(bars[i]);
        }
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int picked = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
                        if (callChangeListener(picked)) {
                            color = picked;
                            persistInt(picked);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
