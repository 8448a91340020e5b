package com.calroria.revox.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.calroria.tvplus.R;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.helper.DataHelper;

/**
 * The settings screen's bound state: a menu (language, parental password, activation, back), the
 * language section and the activation section, one shown at a time.
 */
public class SettingsViewModel extends BaseObservable {

    /** What the settings screen does for the model. */
    public interface DataListener {
        void openParentSetup();

        void focusFirstItem();

        void focusEnglish();

        void showPasswordError(String err);

        void setLangChanged(boolean changed);

        void showActivationSuccess(String endDate);

        String getSelectedLanguageCode();

        void clearPasswordError();

        String getPasswordInput();

        void restartApp();

        void showKeyboard();

        void hideKeyboard();

        void setupLanguageOptions();
    }

    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableInt settingsMenuVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt languageSectionVisibility = new ObservableInt(View.GONE);
    public final ObservableInt activationSectionVisibility = new ObservableInt(View.GONE);
    public final ObservableInt passwordLayoutVisibility = new ObservableInt(View.GONE);
    public final ObservableInt clearButtonVisibility = new ObservableInt(View.GONE);
    public final ObservableInt loadingVisibility = new ObservableInt(View.GONE);
    public final ObservableField<String> subtitleText = new ObservableField<>();
    public final ObservableInt messageVisibility = new ObservableInt(View.GONE);
    public final ObservableField<String> messageText = new ObservableField<>();
    public final ObservableField<ColorDrawable> messageBackground = new ObservableField<>();
    public final ObservableField<String> footerText = new ObservableField<>();
    public final ObservableField<String> backButtonText = new ObservableField<>();

    private final Context context;
    private final DataListener listener;
    /** The activation code as typed, kept by the text watcher so the clear button can empty it. */
    private Editable code;

    public SettingsViewModel(Context context, DataListener listener, boolean mustChangeLanguage) {
        this.context = context;
        this.listener = listener;
        title.set(context.getString(R.string.settings_label));
        footerText.set(context.getString(R.string.settings_version_label,
                CalroriaPlayerAppV3.getInstance().getApplicationVer()));
        backButtonText.set(context.getString(mustChangeLanguage ? R.string.exit_label : R.string.settings_back_label));
        // On first run the language has to be chosen before anything else.
        if (mustChangeLanguage) {
            saveButtonClicked(null);
        }
    }

    /** Menu: Language. */
    public void saveButtonClicked(View view) {
        title.set(context.getString(R.string.settings_language_label));
        settingsMenuVisibility.set(View.GONE);
        languageSectionVisibility.set(View.VISIBLE);
        listener.setupLanguageOptions();
    }

    /** Menu: Parental password. */
    public void cancelButtonClicked(View view) {
        listener.openParentSetup();
    }

    /** Menu: Activation. */
    public void loginButtonClicked(View view) {
        title.set(context.getString(R.string.settings_activation_label));
        settingsMenuVisibility.set(View.GONE);
        messageVisibility.set(View.GONE);
        activationSectionVisibility.set(View.VISIBLE);
        passwordLayoutVisibility.set(View.VISIBLE);
        listener.showKeyboard();
    }

    /** Menu: Back (Exit while the language must be chosen), as the Back key does. */
    public void backButtonClicked(View view) {
        ((Activity) context).onBackPressed();
    }

    /** Language section: saves the chosen language and restarts the app in it. */
    public void resetButtonClicked(View view) {
        DataHelper.setLanguage(context, listener.getSelectedLanguageCode());
        listener.setLangChanged(true);
        listener.restartApp();
    }

    /** Activation section: sends the typed code to the middleware. */
    public void subscribeClicked(View view) {
        String input = listener.getPasswordInput().trim();
        if (input.isEmpty()) {
            listener.showPasswordError(context.getString(R.string.settings_code_required));
            return;
        }
        listener.clearPasswordError();
        listener.hideKeyboard();
        messageVisibility.set(View.GONE);
        subtitleText.set(context.getString(R.string.settings_activating_message));
        loadingVisibility.set(View.VISIBLE);
        CalroriaPlayerAppV3.getInstance().getApiFactory().activate(input, new ApiListenerV3() {
            @Override
            public void onActivate(String endDate) {
                loadingVisibility.set(View.GONE);
                listener.showActivationSuccess(endDate);
            }

            @Override
            public void onError(CalroriaException exception) {
                loadingVisibility.set(View.GONE);
                messageBackground.set(new ColorDrawable(Color.parseColor("#C62828")));
                messageText.set(exception.getMessage());
                messageVisibility.set(View.VISIBLE);
            }
        });
    }

    /** Activation section: empties the typed code. */
    public void clearButtonClicked(View view) {
        if (code != null) {
            code.clear();
        }
    }

    /** Follows the typed code: typing clears the last error, and the clear button shows while there is text. */
    public TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                code = s;
                listener.clearPasswordError();
                clearButtonVisibility.set(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        };
    }
}
