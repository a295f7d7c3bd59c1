// Stand-in for support-v7's AppCompatEditText: the framework's EditText under the support name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppCompatEditText extends EditText {

    /**
     * Only this constructor. support-v7 also has one- and three-argument ones.
     */
    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
