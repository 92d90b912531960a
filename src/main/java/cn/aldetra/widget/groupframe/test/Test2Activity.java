package cn.aldetra.widget.groupframe.test;

import android.app.Activity;
import android.os.Bundle;

import cn.aldetra.medp578.R;

/**
 * Only shows the test2 layout and does no other setup.
 */
public class Test2Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.test2);
    }
    
}
