/*
 * Minimal Activity whose only work is to show the test4 layout when it is created.
 */
package cn.aldetra.widget.groupframe.test;

import android.app.Activity;
import android.os.Bundle;

import cn.aldetra.medp578.R;

public class Test4Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.test4);
    }
    
}
