/*
 * Displays the activity_starter layout and nothing else; it has no logic of its own.
 */
package app.renvinex.com.hariharan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class StarterActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle b){
        super.onCreate(b);
        setContentView(R.layout.activity_starter);
    }
}
