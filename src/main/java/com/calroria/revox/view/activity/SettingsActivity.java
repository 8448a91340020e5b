/*
 * The settings screen. It is driven by SettingsViewModel through data binding and implements the
 * view model's DataListener, so the view model can call back for focus, keyboard, password errors,
 * the language code, the activation dialog, parent setup and restart. The screen reports back to
 * its caller with setResult on the launching intent, using the extras "mustChangeLanguage",
 * "langChanged", "closeSettings" or "RESTART". With the "mustChange" extra set, the close button
 * is hidden and Back offers to exit the app. Otherwise, close and Back leave settings from the
 * menu, or return to the menu from a sub-section.
 */
package com.calroria.revox.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.calroria.revox.databinding.ActivitySettingsBinding;
import com.calroria.revox.viewmodel.SettingsViewModel;
import com.calroria.tvplus.R;
import com.player.framework.helper.DataHelper;

public class SettingsActivity extends BaseActivity implements SettingsViewModel.DataListener{

    private ActivitySettingsBinding binding;
    /**
     * Read from the "mustChange" extra and passed to the view model. It is sent back in results
     * under the different key "mustChangeLanguage".
     */
    private boolean mustChangeLanguage;
    private SettingsViewModel viewModel;

    /**
     * Read when building the result extras, so the caller learns whether the language changed.
     */
    public boolean getLangChanged() {
        return langChanged;
    }
    /**
     * Starts from the "langChanged" extra and is later set by the view model through
     * setLangChanged.
     */
    private boolean langChanged;
    /**
     * Holds the label text of the checked language radio button until getSelectedLanguageCode
     * converts it to a code.
     */
    private String language;
    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the screen from sleeping while settings are open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mustChangeLanguage = getIntent().getBooleanExtra("mustChange", false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        // This activity is passed twice, once as the context and once as the DataListener the view
        // model calls back.
        viewModel = new SettingsViewModel(this, this, mustChangeLanguage);

        binding.setViewModel(viewModel);

        langChanged = getIntent().getBooleanExtra("langChanged", false);

        binding.firstSettingsItem.requestFocus();

        setupButtons();

        if(mustChangeLanguage) {
            binding.closeImageView.setVisibility(View.GONE);
            // notifyChange makes the binding re-read all its bound properties after the close
            // button is hidden.
            binding.notifyChange();
        }

    }

    @Override
    public void openParentSetup(){
        // false means setup opens after any successful fetch, even when a password already exists,
        // so the user can change it.
        ParentSetupActivity.openSetup(this, false);
    }

    private void setupButtons()
    {

        binding.closeImageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    binding.closeImageView.setImageResource(R.drawable.close);
                } else {
                    binding.closeImageView.setImageResource(R.drawable.close_selected);
                }
            }

        });

        binding.closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A visible menu means the top level, so close leaves settings. Otherwise a
                // sub-section is open and close returns to the menu.
                if(binding.settingsMenuLayout.getVisibility() == View.VISIBLE)
                {
                    // The launching intent is reused as the result, so its original extras, such
                    // as "mustChange", go back with the new ones.
                    Intent intent = getIntent();
                    intent.putExtra("mustChangeLanguage", mustChangeLanguage);
                    intent.putExtra("langChanged", getLangChanged());
                    intent.putExtra("closeSettings", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else{
                    //return to the settings menu

                    viewModel.languageSectionVisibility.set(View.GONE);
                    viewModel.activationSectionVisibility.set(View.GONE);
                    viewModel.settingsMenuVisibility.set(View.VISIBLE);

                    viewModel.title.set(getString(R.string.settings_label)); //Settings

                    binding.firstSettingsItem.requestFocus();
                }

            }
        });

    }

    @Override
    public void focusFirstItem(){
        binding.firstSettingsItem.requestFocus();
    }
    @Override
    public void focusEnglish(){
        binding.englishRadioButton.requestFocus();
    }
    @Override
    public void showPasswordError(String err){
        binding.passwordInputLayout.setError(err);
    }

    @Override
    public void setLangChanged(boolean changed){
        langChanged = changed;
    }
    /**
     * Shows a dialog with the activation end date. Its button returns RESULT_OK without the
     * "closeSettings" extra.
     */
    @Override
    public void showActivationSuccess(String endDate){

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_success_activation);

        TextView endDateTextView = dialog.findViewById(R.id.endDateTextView);
        endDateTextView.setText(endDate);

        Button getStartedButton =dialog.findViewById(R.id.getStartedButton);
        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = getIntent();
                intent.putExtra("mustChangeLanguage", mustChangeLanguage);
                intent.putExtra("langChanged", getLangChanged());
                setResult(RESULT_OK, intent);
                // finish() runs before dismiss(). The dialog is still dismissed explicitly when
                // this click is handled.
                finish();

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public String getSelectedLanguageCode(){
        // Compares the label against localized string resources, so the match works in the current
        // UI language. Example: the French label gives "fr". A label matching none of these is
        // returned unchanged. The field is overwritten with the result.
        if (language.equals(getString(R.string.french_language_label))) {
            language = "fr";
        } else if (language.equals(getString(R.string.portugues_language_label))) {
            language = "pt";
        } else if (language.equals(getString(R.string.chinese_language_label))) {
            language = "zh";
        } else if (language.equals(getString(R.string.spanish_language_label))) {
            language = "es";
        } else if (language.equals(getString(R.string.english_language_label))) {
            language = "en";
        } else if (language.equals(getString(R.string.arabic_label))) {
            language = "ar";
        } else if (language.equals(getString(R.string.dutch_language_label))) {
            language = "nl";
        } else if (language.equals(getString(R.string.vietnamese_language_label))) {
            language = "vi";
        }

        return language;

    }

    @Override
    public void clearPasswordError(){
        binding.passwordInputLayout.setError(null);
    }
    @Override
    public String getPasswordInput(){
        return binding.passwordEditText.getText().toString();
    }

    @Override
    public void onBackPressed() {
        // Reads the "mustChange" extra directly, which is the same value mustChangeLanguage was
        // set from in onCreate.
        if (!getIntent().getBooleanExtra("mustChange", false)) {

            // Hides the password input and clears its text and error on every Back press, so
            // nothing is left over the next time it is shown.
            viewModel.passwordLayoutVisibility.set(View.GONE);
            binding.passwordInputLayout.getEditText().setText("");
            clearPasswordError();

            if (binding.settingsMenuLayout.getVisibility() == View.VISIBLE) {
                Intent intent = getIntent();
                intent.putExtra("mustChangeLanguage", mustChangeLanguage);
                intent.putExtra("langChanged", getLangChanged());
                intent.putExtra("closeSettings", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                //return to the settings menu

                viewModel.languageSectionVisibility.set(View.GONE);
                viewModel.activationSectionVisibility.set(View.GONE);
                viewModel.settingsMenuVisibility.set(View.VISIBLE);

                viewModel.title.set(getString(R.string.settings_label)); //Settings

                binding.firstSettingsItem.requestFocus();
            }

        }
        else {
            // In forced mode, Back does not leave settings. It asks whether to exit the whole app.
            new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                    .setTitle(
                            R.string.app_name)
                    .setMessage(getString(R.string.sure_to_exit_message))
                    .setPositiveButton(getString(R.string.yes_label), new DialogInterface.OnClickListener() {
                        //Yes
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // finishAffinity closes every activity in this task, then killProcess
                            // ends the process itself.
                            finishAffinity();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).setNegativeButton(getString(R.string.no_label), null).show(); //No
        }
    }

    @Override
    public void restartApp(){
        Intent intent = getIntent();
        // Returns RESULT_OK with "RESTART" set to true, reusing the launching intent and its
        // extras.
        intent.putExtra("RESTART", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showKeyboard(){
        // The no-argument Handler binds to the current thread's looper, so the runnable runs on
        // the UI thread 100 ms later. Focus and the keyboard request happen together at that
        // point.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.passwordEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.passwordEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        },100);
    }
    @Override
    public void hideKeyboard(){
        // Closes the keyboard using the password field's window token. Nothing happens if the
        // keyboard is not open.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.passwordEditText.getWindowToken(), 0);
    }


    /**
     * Maps the stored language code to its radio button. An empty or unknown code leaves the group
     * unchanged. Checking a button fires the listener from setupLanguageOptions.
     */
    private void selectCurrentLanguage()
    {
        String lang = DataHelper.getLanguage(this);

        if(!lang.isEmpty()) {
            if (lang.equals("en"))
                binding.englishRadioButton.setChecked(true);
            else if(lang.equals("pt"))
                binding.portugueseRadioButton.setChecked(true);
            else if(lang.equals("zh"))
                binding.chineseRadioButton.setChecked(true);
            else if(lang.equals("es"))
                binding.spanishRadioButton.setChecked(true);
            else if(lang.equals("nl"))
                binding.dutchRadioButton.setChecked(true);
            else if(lang.equals("vi"))
                binding.vietnameseRadioButton.setChecked(true);
            else if(lang.equals("ar"))
                binding.arabicRadioButton.setChecked(true);
            else if(lang.equals("fr"))
                ((RadioButton) binding.getRoot().findViewById(R.id.radioFrench)).setChecked(true);
        }
    }

    @Override
    public void setupLanguageOptions(){
        binding.languageRadioGroup.setOnCheckedChangeListener(new
                                                     RadioGroup.OnCheckedChangeListener() {
                                                         @Override
                                                         public void onCheckedChanged(RadioGroup group,
                                                                                      int checkedId) {
                                                             // checkedId is the id of the newly checked button,
                                                             // so its label can be read here.
                                                             RadioButton checkedButton = findViewById(checkedId);
                                                             // The apply button is enabled the first time any
                                                             // language is checked, including the preselection
                                                             // below.
                                                             if (!binding.applyLanguageButton.isEnabled()) {
                                                                 binding.applyLanguageButton.setEnabled(true);
                                                             }
                                                            // Stores the label text, not a code.
                                                            // getSelectedLanguageCode converts it later.
                                                            setLanguage(checkedButton.getText().toString());
                                                         }
                                                     });

        // Runs after the listener is attached, so preselecting the current language also enables
        // Apply and sets language.
        selectCurrentLanguage();

        // post queues the focus request behind the work already pending on the UI thread, so focus
        // ends on Apply after the selection changes above.
        binding.applyLanguageButton.post(new Runnable() {
            @Override
            public void run() {
                binding.applyLanguageButton.requestFocus();
            }
        });
    }

}
