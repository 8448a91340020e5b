package com.calroria.revox.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.calroria.tvplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExitActivityTest {

    @Test
    public void exitLayoutOffersNoAndYes() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_exit, null);
        assertEquals("No", ((Button) root.findViewById(R.id.cancelButton)).getText().toString());
        assertEquals("Yes", ((Button) root.findViewById(R.id.exitButton)).getText().toString());
    }
}
