/*
 * Displays the picture whose path arrives in the "file" extra, with two actions. Share sends the
 * file to whichever app the user picks from the system chooser. Delete removes the file and goes
 * back to the start activity.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/* SHOWS A SAVED PICTURE (THE EXTRA "file"), TO SHARE OR DELETE IT */
public class James_Ackley_ShareDelete extends Activity {

    String FILE_PATH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.james_ackley_activity_share_delete);
        // The same path string is used to show, share and delete the picture, so the extra must be
        // a plain file path.
        FILE_PATH = getIntent().getStringExtra("file");
        ((ImageView) findViewById(R.id.showimg)).setImageURI(Uri.parse(FILE_PATH));

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(FILE_PATH)));
                startActivity(Intent.createChooser(share, "Share using"));
            }
        });
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean that delete returns is not checked, so the start screen opens
                // whether or not the file went away.
                new File(FILE_PATH).delete();
                Intent ip = new Intent(James_Ackley_ShareDelete.this, James_Ackley_Start_Activity.class);
                // With CLEAR_TOP, an existing start activity in the task is brought back and the
                // activities above it are finished, so Back does not return here.
                ip.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ip);
                finish();
            }
        });
    }
}
