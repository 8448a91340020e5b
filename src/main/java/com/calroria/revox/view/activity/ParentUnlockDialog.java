/*
 * Shows a dialog that asks for the parental lock password and compares the entry with the copy
 * cached through DataHelper. The expected password is read once, when the dialog is constructed. A
 * correct entry calls the supplied listener with which set to 1, and the dialog does not dismiss
 * itself. When no password is cached, show() calls the listener right away and the dialog never
 * appears.
 */
package com.calroria.revox.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.calroria.tvplus.R;
import com.player.framework.helper.DataHelper;

public class ParentUnlockDialog extends Dialog {
    private EditText passwordEdit;
    private Button okButton, cancelButton;

    /**
     * Filled in the constructor. A password cached after construction is not seen by this
     * instance.
     */
    private String expectedPassword ="";

    private DialogInterface.OnClickListener unlockListener;
    public ParentUnlockDialog(@NonNull Context context,  DialogInterface.OnClickListener listener) {
        super(context);

        expectedPassword = DataHelper.getParentLockPassword(context);
        // The listener may be null. A correct password then does nothing visible.
        unlockListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_parent_unlock);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final View contentView = getWindow().getDecorView().getRootView();
        passwordEdit = contentView.findViewById(R.id.Password_edittext);
        // TYPE_NULL keeps the soft keyboard from opening just because the field gets focus, for
        // example from the requestFocus call below. The click listener opens it on demand.
        passwordEdit.setInputType(InputType.TYPE_NULL);
        passwordEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // The editor action hides the keyboard and moves focus to OK, so one more press confirms.
        // Returning true consumes the action.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0); //hide keyboard
                }
                okButton.requestFocus();
                return true;
            }
        });
        // The buttons are looked up after the edit-text listeners are set. Those listeners read
        // okButton only when they fire, and that happens after onCreate has finished.
        okButton = contentView.findViewById(R.id.okButton);
        cancelButton = contentView.findViewById(R.id.cancelButton);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = passwordEdit.getText().toString();
                // The comparison is exact and case-sensitive. On a mismatch the dialog stays open
                // and the typed text is kept.
                if(!password.equals(expectedPassword)){
                    Toast.makeText(getContext(), "Invalid Password. Please try again.", Toast.LENGTH_LONG).show();

                }
                else{
                    if(unlockListener != null) {
                        // The dialog itself is passed, so the listener can dismiss it.
                        unlockListener.onClick(ParentUnlockDialog.this, 1);
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        passwordEdit.requestFocus();

    }

    @Override
    public void show() {


        // An empty cache means no lock. The callback fires synchronously from show(), and onCreate
        // never runs for this dialog.
        if(expectedPassword == null || expectedPassword.isEmpty()){
            //no parent password set: unlock right away without showing the dialog
            if(unlockListener != null){
                unlockListener.onClick(ParentUnlockDialog.this, 1);
            }
        }
        else{
            super.show();
        }
    }
}
