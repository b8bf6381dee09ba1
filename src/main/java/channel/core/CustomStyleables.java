package channel.core;

import com.uigooki.junk.cleaner.mobile.fast.R;

/**
 * Attribute arrays of the app's custom views; the views read them by index (see res/values/attrs.xml).
 */
public class CustomStyleables {
    public static final int[] CustomizeBar = R.styleable.CustomizeBar;
    public static final int[] BubbleView = R.styleable.BubbleView;
    public static final int[] SquareProgressBar = R.styleable.SquareProgressBar;
}
