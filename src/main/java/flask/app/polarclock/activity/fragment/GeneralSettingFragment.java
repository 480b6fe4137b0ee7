/*
 * Builds the general settings page, dispatching each click by preference order: market link, reset
 * to defaults, jumps to other pages of the ViewPager, saving or applying named presets, and an
 * about dialog. On the first settings launch it shows update notes read from an asset text file.
 * Presets are stored and listed through ApplicationPropertyDto, and the current state is read
 * through SharedPreferenceProvider. setViewPager must be called before clicks on orders 2 to 5.
 */
package flask.app.polarclock.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import flask.app.polarclock.R;
import flask.app.polarclock.activity.ViewPagerPreferenceFragment;
import flask.app.polarclock.property.ApplicationProperty;
import flask.app.polarclock.property.impl.ApplicationPropertyDto;
import flask.app.polarclock.property.impl.DefaultDisplayProperty;
import flask.app.polarclock.service.ApplicationPropertyKey;
import flask.app.polarclock.service.SharedPreferenceProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GeneralSettingFragment extends ViewPagerPreferenceFragment {
    private final int prefs_xml = R.xml.prefs_general;
    private ViewPager viewPager;
    private String title;
    /**
     * Static cache of the license text, shared by all instances. It stays null while reading
     * fails, so every later call tries again.
     */
    private static String LICENSE;

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
        addPreferencesFromResource(prefs_xml);

        // The launch flag is set before the dialog is shown, so the update notes appear only once
        // even if the dialog is never dismissed.
        if (SharedPreferenceProvider.getInstance(getActivity()).isFirstSettingLaunch()) {
            SharedPreferenceProvider.getInstance(getActivity()).setSettingLaunched();

            String news = readTextResource("update.txt");
            createAlertDialog("Update [v2.0.7]", news, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, false).show();
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        switch (preference.getOrder()) {
            case 0:
                openPlayMarket();
                break;
            case 1:
                restoreToDefault();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // Orders 2 to 5 map to pages 1 to 4. For example, order 3 moves the pager to page
                // 2 with animation.
                viewPager.setCurrentItem(preference.getOrder() - 1, true);
                break;
            case 6:
                // list may be null. In that case only the "New Preset..." entry is offered.
                String[] list = ApplicationPropertyDto.list();
                String[] presetNames;
                if (list != null) {
                    presetNames = new String[list.length + 1];
                } else {
                    presetNames = new String[1];
                }
                // Position 0 is the new-preset entry, so stored presets are shifted by one. For
                // example, ["night.json"] gives ["New Preset...", "night"].
                presetNames[0] = "New Preset...";
                if (list != null) {
                    for (int i = 0; i < list.length; i++) {
                        presetNames[i + 1] = list[i].replace(".json", "");
                    }
                }
                createListPickerDialog("Preset", presetNames, new SelectedCallback() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int index) {
                        if (index == 0) {
                            final EditText input = new EditText(getActivity());
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.FILL_PARENT,
                                    LinearLayout.LayoutParams.FILL_PARENT);
                            input.setLayoutParams(lp);
                            createCustomAlertDialog("Preset name", input, new SelectedCallback() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int index) {
                                    Toast.makeText(getActivity(), "saving current preset...", Toast.LENGTH_SHORT).show();
                                    // Saves synchronously between the two toasts.
                                    saveCurrentPreset(replaceIllegalFileCharacters(input.getText().toString()));
                                    Toast.makeText(getActivity(), "done!", Toast.LENGTH_SHORT).show();
                                }

                                public String replaceIllegalFileCharacters(String text) {
                                    // Keeps ASCII letters and digits, Hangul syllables and jamo,
                                    // dot, hyphen and parentheses, and turns every other character
                                    // into an underscore. For example, "my preset/1" becomes
                                    // "my_preset_1".
                                    return text.replaceAll("[^a-zA-Z0-9가-힣ㄱ-ㅎㅏ-ㅣ\\.\\-\\(\\)]", "_");
                                }
                            }, true).show();
                        } else {
                            // The name without ".json", because presetNames stripped the
                            // extension.
                            final String selected = presetNames[index];
                            createAlertDialog("Apply preset", "Do you want to apply selected preset?", new SelectedCallback() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ApplicationPropertyDto dto = ApplicationPropertyDto.fromJson(selected, new DefaultDisplayProperty(getActivity()), getActivity().getAssets());
                                    // A null result (the preset could not be loaded) does nothing
                                    // and shows no message.
                                    if (dto != null) {
                                        dto.apply(getActivity());
                                        Toast.makeText(getActivity(), "done!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, true).show();
                        }
                    }
                }).show();
                break;
            case 7:
                showAboutDialog();
                break;
            default:
                break;

        }
        // Each click is handled above and then also passed to the superclass, whose result is
        // returned.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * Reads the current state from shared preferences, wraps it in a DTO and saves it under the
     * given file name.
     */
    private void saveCurrentPreset(String fileName) {
        SharedPreferenceProvider instance = SharedPreferenceProvider.getInstance(getActivity());

        DefaultDisplayProperty displayProperty = new DefaultDisplayProperty(getActivity());

        ApplicationProperty applicationProperty = instance.getPropertyFromSharedPreference(displayProperty, getActivity().getAssets(), getResources());
        ApplicationPropertyDto applicationPropertyDto = new ApplicationPropertyDto(applicationProperty);

        applicationPropertyDto.saveAs(fileName);
    }


    private void showAboutDialog() {
        // The dialog opens only if the license text can be loaded, since its license button shows
        // that text.
        if (readLicense()) {
            View layout = inflateLayout(R.layout.dialog_about);

            Button btnLicense = (Button) layout.findViewById(R.id.btn_license);
            Button btnSuggest = (Button) layout.findViewById(R.id.btn_suggest);

            final AlertDialog dialog = createCustomAlertDialog(getString(R.string.about) + " [v2.0.7]", layout, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, false);

            btnLicense.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button closes the about dialog first, so it does not stay open under
                    // the next screen.
                    dialog.dismiss();
                    createAlertDialog(getString(R.string.title_license), LICENSE, null, false).show();
                }
            });
            btnSuggest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    sendEMail();
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }

    }

    public void sendEMail() {
        // Opens a send intent with a fixed recipient, a subject and a body that starts with a
        // version line.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("plain/text");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "[Polar Clock] Suggestion");
        i.putExtra(Intent.EXTRA_TEXT, "[v2.0.7]\n");
        startActivity(i);
    }

    private boolean readLicense() {
        if (LICENSE == null) LICENSE = readTextResource("nanum_license.txt");
        return LICENSE != null;
    }

    /**
     * Returns the asset's lines, each ending in "\n", or null if opening or reading throws an
     * IOException. An empty file gives "".
     */
    private String readTextResource(String name) {
        String data = null;
        StringBuilder buffer = new StringBuilder();
        try {
            InputStream input = getActivity().getAssets().open(name);
            BufferedReader in = new BufferedReader(new InputStreamReader(input));

            String str;
            while ((str = in.readLine()) != null) {
                buffer.append(str + "\n");
            }
            data = buffer.toString();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    private void openPlayMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the market URI held in ApplicationPropertyKey.APP_MARKET_URI with an ACTION_VIEW
        // intent.
        intent.setData(Uri.parse(ApplicationPropertyKey.APP_MARKET_URI));
        startActivity(intent);
    }

    private void restoreToDefault() {
        // Asks for confirmation with an empty message. On OK it clears every stored preference and
        // finishes the hosting activity.
        createAlertDialog(getString(R.string.restore_default), "", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferenceProvider.getInstance(getActivity()).clear();
                dialog.dismiss();
                getActivity().finish();
            }
        }, true).show();
    }


    @Override
    public CharSequence getTitle() {
        return title;
    }
}
