package com.dranebex.election;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void liveResultsOpenTheDashboard() throws Exception {
        MainActivity main = launch();
        waitFor(() -> main.findViewById(R.id.dashNameTv1) != null);
        assertEquals("Mahinda Rajapaksa", ((TextView) main.findViewById(R.id.dashNameTv1)).getText().toString());
    }
}
