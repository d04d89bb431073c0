/*
 * Runs the serialized ActionInfo passed in the "attach" extra through AttachHandler and closes
 * when the handler reports it has finished. It also closes at once when there are no extras or
 * when handling throws.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.logic.AttachHandler;

public class WndShowDialog extends Activity implements AttachHandler.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        if (args == null) {
            finish();
            return;
        }

        try {
            // This activity is passed both as the context and as the callback, so onFinished
            // closes it.
            AttachHandler.getInstance().handleAttachWithCallback(this, this, (ResponseModels.ActionInfo) args.getSerializable("attach"));
        } catch (Exception e) {
            finish();
            return;
        }
    }

    @Override
    public void onFinished() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
