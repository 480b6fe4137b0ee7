/*
 * Base class for the settings pages shown in the pager: a PreferenceFragment with helpers shared
 * by every page. It copies values from the preference manager's SharedPreferences into the app's
 * named private store, and builds number, list, double-seek-bar, color and alert dialogs that
 * report results to callback objects. It listens for preference changes only between onResume and
 * onPause; subclasses override onSharedPreferenceChanged to react and supply getTitle for their
 * page.
 */
package flask.app.polarclock.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import flask.app.polarclock.D;
import flask.app.polarclock.activity.dialog.DoubleSeekBarDialog;
import flask.app.polarclock.activity.dialog.NumberPickerDialog;
import flask.app.polarclock.activity.fragment.ColorChangedCallBack;
import flask.app.polarclock.activity.fragment.DrawableListItem;
import flask.app.polarclock.activity.fragment.NumberChangedCallback;
import flask.app.polarclock.activity.fragment.SelectedCallback;
import flask.app.polarclock.activity.util.DefaultUserInteractor;

import net.margaritov.preference.colorpicker.ColorPickerPreference;

public abstract class ViewPagerPreferenceFragment extends PreferenceFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Every syncPreference overload reads the key from the preference manager's store, taking the
   * default when the key is absent, and writes the result into the named store. For example, with
   * key missing and default true, true is written. A key stored with a different type makes the
   * typed getter throw ClassCastException.
   */
  protected void syncPreference(
      final String key, boolean defaultValue) {
    boolean value = getPreferenceManager().getSharedPreferences().getBoolean(key, defaultValue);
    // apply commits asynchronously, so a read of the named store right after may still see the old
    // value.
    getSharedPreferences().edit().putBoolean(key, value).apply();
  }
  
  protected void syncPreference(
      final String key, int defaultValue) {
    int value = getPreferenceManager().getSharedPreferences().getInt(key, defaultValue);
    getSharedPreferences().edit().putInt(key, value).apply();
  }

  protected void syncPreference(
      final String key, float defaultValue) {
    float value = getPreferenceManager().getSharedPreferences().getFloat(key, defaultValue);
    getSharedPreferences().edit().putFloat(key, value).apply();
  }

  protected void syncPreference(final String key, final String defaultValue) {
    String value = getPreferenceManager().getSharedPreferences().getString(key, defaultValue);
    getSharedPreferences().edit().putString(key, value).apply();
  }


  /**
   * Returns the key of the preference at that position on this page's screen, counted from 0.
   */
  protected String getKey(int order){
    return getPreferenceScreen().getPreference(order).getKey();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered on the preference manager's store, not the named one, so only edits made through
    // the preference UI reach onSharedPreferenceChanged.
    getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onPause() {
    // Unregistered before super.onPause so no callback arrives while the page is paused.
    getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    super.onPause();
  }

  @Override
  public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
  }

  /**
   * The app's named store, private to the app; this is where syncPreference writes.
   */
  protected SharedPreferences getSharedPreferences() {
    return getActivity().getSharedPreferences(
        D.SHAREDPREFERENCE_NAME,
        Context.MODE_PRIVATE);
  }

  protected Display getDisplay() {
    WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
    return  windowManager.getDefaultDisplay();
  }

  /**
   * Width and height come from the default display in pixels, not from the fragment's own view.
   */
  protected int getWidth() {
    return  getDisplay().getWidth();
  }

  protected int getHeight() {
    return  getDisplay().getHeight();
  }

  protected Dialog createNumberPickerDialog(final String title, 
      final String message,
      final int min,
      final int max,
      final int initValue,
      final String postfix,
      final NumberChangedCallback callback) {
    final NumberPickerDialog numberPickerDialog =
        new NumberPickerDialog(getActivity(), title, message + " [ " + min + "~" + max + "]");
    numberPickerDialog.setRange(min, max);
    numberPickerDialog.setInitValue(initValue);
    numberPickerDialog.setPostFix(postfix);
    // The same callback is both the cancel listener and the receiver of the chosen value.
    numberPickerDialog.setOnCancelListener(callback);
    numberPickerDialog.addOnClickListener(new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialogInterface, int which) {
        // The value is read when the button is clicked, so it reflects the picker's final
        // position.
        callback.onValueChange(numberPickerDialog.getValue());
      }
    });
    return numberPickerDialog.getDialog();
  }

  protected Dialog createListPickerDialog(final String title, final String[] items, final SelectedCallback callback) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(title);
    // One callback gets item clicks, item selection and cancel, so it must handle all three.
    builder.setItems(items, callback);
    builder.setOnItemSelectedListener(callback);
    Dialog dialog = builder.create();
    dialog.setOnCancelListener(callback);
    return dialog;
  }

  protected Dialog createListPickerDialog(final String title,
                                          final DrawableListItem[] items,
                                          final SelectedCallback callback) {
    ListAdapter adapter = new ArrayAdapter<DrawableListItem>(getActivity(),
        android.R.layout.select_dialog_item, android.R.id.text1, items) {
      public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        // put the icon to the left of the list item text
        if(items[position].getIcon() == null) {
          tv.setCompoundDrawablesWithIntrinsicBounds(items[position].getDrawableId(), 0, 0, 0);
        } else {
          tv.setCompoundDrawablesWithIntrinsicBounds(items[position].getIcon(), null, null, null);
        }
        // add the padding between the icon and the text
        int dp5 = (int) (5 * getResources().getDisplayMetrics().density + 0.5f );
        tv.setCompoundDrawablePadding(dp5);
        return v;
      }
    };

    // custom adapter is used here
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(title);
    builder.setAdapter(adapter, callback);
    builder.setOnItemSelectedListener(callback);

    Dialog dialog = builder.create();
    dialog.setOnCancelListener(callback);

    return dialog;
  }

  protected DoubleSeekBarDialog createDoubleSeekBarDialog(final String title,
                                                     final String firstFactorMessage,
                                                     final String secondFactorMessage,
                                                     final boolean isSecondEnable,
                                                     final int firstInitValues,
                                                     final int secondInitValues,
                                                     final String postfix,
                                                     final DoubleSeekBarDialog.OnClickListener2 onClickListener2) {
    DoubleSeekBarDialog doubleSeekBarDialog = new DoubleSeekBarDialog();
    doubleSeekBarDialog.setTitle(title);
    doubleSeekBarDialog.setMessage(firstFactorMessage, secondFactorMessage);
    doubleSeekBarDialog.setInitProgress(firstInitValues, secondInitValues);
    doubleSeekBarDialog.setOnClickListener2(onClickListener2);
    // The upper limit is fixed at 100 whatever the caller's initial values are.
    doubleSeekBarDialog.setMax(100);
    doubleSeekBarDialog.setPostfix(postfix);
    doubleSeekBarDialog.setEnabledSecondSeekBar(isSecondEnable);
    return doubleSeekBarDialog;
  }

  protected void setColorPickerPreference(final Preference preference,
                                          final int initColor,
                                          final boolean enable,
                                          final ColorChangedCallBack callBack){
    ColorPickerPreference cp = (ColorPickerPreference) preference;
    cp.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
      @Override
      public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value is parsed through its string form, so a non-numeric value throws
        // NumberFormatException. Returning true lets the preference keep the new color.
        final int color = Integer.valueOf(String.valueOf(newValue));
        preference.setSummary(ColorPickerPreference.convertToARGB(color));
        callBack.onChanged(color);
        return true;
      }
    });
    cp.setInitColor(initColor);
    cp.setEnabled(enable);
  }
  
  protected AlertDialog createAlertDialog(
      final String title,
      final String message,
      final DialogInterface.OnClickListener listener,
      final boolean cancelBtn) {
    AlertDialog.Builder dialog
        = createAlertDialogBuilder(title, getString(android.R.string.ok), listener, cancelBtn);
    // A null or empty message is left out, so the dialog shows only the title and buttons.
    if (message != null && !message.equals("")) {
      dialog.setMessage(message);
    }
    return dialog.create();
  }


  protected AlertDialog createCustomAlertDialog(
      final String title,
      final View layout,
      final DialogInterface.OnClickListener listener,
      final boolean cancelBtn) {
    return createCustomAlertDialog(title, getString(android.R.string.ok), layout, listener, cancelBtn);
  }

  protected AlertDialog createCustomAlertDialog(
      final String title,
      final String positive,
      final View layout,
      final DialogInterface.OnClickListener listener,
      final boolean cancelBtn) {
    AlertDialog.Builder dialog
        = createAlertDialogBuilder(title, positive, listener, cancelBtn);
    dialog.setView(layout);
    return dialog.create();
  }

  protected View inflateLayout(final int layoutId) {
    return ((LayoutInflater)
        getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(layoutId, null);
  }


  private AlertDialog.Builder createAlertDialogBuilder(final String title, final String positive, final DialogInterface.OnClickListener listener, final boolean cancelBtn) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
    dialog = dialog.setTitle(title);
    // Cancelable, so back or an outside tap closes the dialog without calling the positive
    // listener.
    dialog.setCancelable(true);
    dialog.setPositiveButton(positive, listener);
    if (cancelBtn) {
      // The cancel button only dismisses; the caller's listener is never told.
      dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
          dialog.dismiss();
        }
      });
    }
    return dialog;
  }

  private DefaultUserInteractor userInteractor;
  /**
   * Each page supplies the title shown for it in the pager.
   */
  public abstract CharSequence getTitle();

  public void setUserInteractor(final DefaultUserInteractor userInteractor) {
    this.userInteractor = userInteractor;
  }
}
