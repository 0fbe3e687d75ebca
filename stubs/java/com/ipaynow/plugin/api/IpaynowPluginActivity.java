// Stand-in for the payment plug-in: its pay screen. Nothing is billed; it answers at once,
// "02" (cancelled) unless a test set another answer with IpaynowPlugin.setAnswer.
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IpaynowPluginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("respCode", IpaynowPlugin.respCode);
        data.putExtra("errorCode", IpaynowPlugin.errorCode);
        data.putExtra("respMsg", IpaynowPlugin.respMsg);
        setResult(RESULT_OK, data);
        finish();
    }
}
