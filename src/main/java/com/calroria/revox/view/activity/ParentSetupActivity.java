/*
 * Lets the user set or change the parental lock password. openSetup fetches the current password
 * from the server, caches it locally through DataHelper, and starts this activity with that
 * password in the "OLD_PASSWORD" extra, unless skipIfSet is true and a password already exists.
 * onCreate reads the extra and hides the old-password field when no password is set.
 * confirmButton_onClick checks the inputs locally, sends the new password to the server, and
 * writes it to the local cache only after the server accepts it.
 */
package com.calroria.revox.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.helper.DataHelper;

public class ParentSetupActivity extends BaseActivity {

    private ImageView closeImageView;
    private TextInputLayout oldPasswordLayout, confirmPasswordLayout;
    private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    /**
     * The server's password, read from the "OLD_PASSWORD" extra in onCreate and used to check the
     * old-password input. When it is empty, the old-password field is hidden, so that input stays
     * empty and matches.
     */
    private String oldPassword;


    // call before navigating to parent setup
    // if skipIfSet, only open when the password from the server is empty
    public static void openSetup(Context context, boolean skipIfSet){

        // The request is asynchronous, and the result arrives through one of the two listener
        // callbacks. The captured context is used later to start the activity or show a toast.
        CalroriaPlayerAppV3.getInstance().getApiFactory().getParentPassword(new ApiListenerV3() {
            @Override
            public void onGetParentPassword(String password) {

                // The cache is written before the skip check, so the local copy is refreshed even
                // when no screen opens. ParentUnlockDialog reads this cached value.
                DataHelper.setParentLockPassword(context, password );

                // Example: with skipIfSet true and password "abc", the method returns here. With
                // password "", setup opens. SettingsActivity passes false, so setup opens on any
                // successful fetch.
                if(skipIfSet && !password.isEmpty()) {
                    //parent lock already set, ignore
                    return;
                }

                Intent intent =new Intent(context, ParentSetupActivity.class);
                intent.putExtra("OLD_PASSWORD", password);
                context.startActivity(intent);
            }

            @Override
            public void onError(CalroriaException error) {
                // When the fetch fails, nothing is cached and no screen opens.
                Toast.makeText(context, "Error getting parent lock password!",  Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The close image swaps its drawable on focus so that the focused control is visible, and a
     * click closes the screen without saving.
     */
    private void setupCloseButton() {
        closeImageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    closeImageView.setImageResource(R.drawable.close_selected);
                }
                else {
                    closeImageView.setImageResource(R.drawable.close);
                }
            }
        });
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Checks run in order: old password first, then the confirmation. Only the first failing check
     * shows an error, and nothing is sent until both pass.
     */
    public void confirmButton_onClick(View view){

        String oldPasswordInput = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String newPasswordConfirmInput = confirmPasswordEdit.getText().toString();

        // Example: the stored value is "1234" and the user types "1243". The field shows an error
        // and no request is made.
        if(!oldPasswordInput.equals(oldPassword))
        {
            oldPasswordLayout.setError("Old password is not correct!");
            return;
        }

        // The comparison is exact, so "abcd" and "abcd " do not match.
        if(!newPasswordConfirmInput.equals(newPassword)){
            confirmPasswordLayout.setError("Password didn't match!");
            return;
        }

        CalroriaPlayerAppV3.getInstance().getApiFactory().updateParentPassword(newPassword, new ApiListenerV3() {
            @Override
            public void onUpdateParentPassword(String newPasswordSet) {

                // Caches the newPassword typed by the user, not the newPasswordSet value the
                // callback receives. The local copy changes only after the server succeeds, so it
                // stays in step with the server.
                DataHelper.setParentLockPassword(ParentSetupActivity.this, newPassword );

                Toast.makeText(getApplicationContext(), R.string.password_changed_label, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(CalroriaException error) {
                // On failure the screen stays open with the inputs kept, so the user can retry.
                Toast.makeText(ParentSetupActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views are set up because the visibility choice below depends on it.
        oldPassword = getIntent().getStringExtra("OLD_PASSWORD");

        setContentView(R.layout.activity_parent_setup);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        closeImageView = findViewById(R.id.closeImageView);

        oldPasswordLayout = findViewById(R.id.text_input_layout_password_old);
        oldPasswordEdit = findViewById(R.id.Password_old_edittext);

        newPasswordEdit = findViewById(R.id.password_new_edittext);

        confirmPasswordLayout = findViewById(R.id.text_input_layout_password_confirm);
        confirmPasswordEdit = findViewById(R.id.password_confirm_edittext);



        setupCloseButton();

        // A null value or one made only of spaces counts as "no password set" here.
        if(oldPassword == null || oldPassword.trim().equals("")){
            oldPasswordLayout.setVisibility(View.GONE);
            newPasswordEdit.requestFocus();
        }
        else{
            oldPasswordEdit.setVisibility(View.VISIBLE);
            oldPasswordEdit.requestFocus();
        }

    }

    /**
     * Closes the screen without changing the password.
     */
    public void skipButtonClicked(View view){
        finish();
    }
}
