/*
 * Bottom options panel for MainActivity that lays out the font size, theme, full screen, rate and
 * gplus buttons, styles them with the bundled font, and forwards each click to the listener it was
 * built with. The listener decides what each button does and whether the dialog closes. Callers
 * must call setValues before show, because onCreate reads those values to disable the font buttons
 * at their limits and to check the current theme.
 */
package in.ixrovik.PudhumaiPithan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

public class OptionsDialog extends Dialog {

	MainActivity.OptionsDialogListener	mListener;
	Typeface typeFace;
	
	/**
	 * Only read in onCreate; later changes are tracked by MainActivity, not here.
	 */
	int oFont = 1, oTheme = 1 ;

	public OptionsDialog(Context context, MainActivity.OptionsDialogListener listener) {
		super(context);
		
		typeFace = Typeface.createFromAsset(context.getAssets(), "www/a.ttf");
		
		mListener = listener;
	}
	
	public void setValues(int _oFont, int _oTheme) {
		oFont = _oFont;
		oTheme = _oTheme;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.options_dialog);

		TextView h1Text = (TextView) findViewById(R.id.options_h1);
		h1Text.setTypeface(typeFace);

		View.OnClickListener buttonClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				mListener.buttonClickListener(OptionsDialog.this, v);
			}
		};

		Button fontPlus = (Button) findViewById(R.id.font_size_plus_btn);
		// Plus is disabled at MAX_FONT_SIZE and minus at 1, so the starting state matches the
		// clamping in MainActivity.
		if (oFont == MainActivity.MAX_FONT_SIZE) {
			fontPlus.setEnabled(false);
		}
		fontPlus.setOnClickListener(buttonClickListener);

		Button fontMinus = (Button) findViewById(R.id.font_size_minus_btn);
		if (oFont == 1) {
			fontMinus.setEnabled(false);
		}
		fontMinus.setOnClickListener(buttonClickListener);
		
		
		Button fullScreen = (Button) findViewById(R.id.full_screen_btn);
		fullScreen.setTypeface(typeFace);
		fullScreen.setOnClickListener(buttonClickListener);

		Button theme_1 = (Button) findViewById(R.id.theme_1_btn);
		theme_1.setTypeface(typeFace);
		theme_1.setOnClickListener(buttonClickListener);

		Button theme_2 = (Button) findViewById(R.id.theme_2_btn);
		theme_2.setTypeface(typeFace);
		theme_2.setOnClickListener(buttonClickListener);

		Button theme_3 = (Button) findViewById(R.id.theme_3_btn);
		theme_3.setTypeface(typeFace);
		theme_3.setOnClickListener(buttonClickListener);

		// Checks the theme passed in through setValues.
		refreshToggleButtonBar(oTheme);

		Button rateThisButton = (Button) findViewById(R.id.rate_this_btn);
		rateThisButton.setTypeface(typeFace);
		rateThisButton.setOnClickListener(buttonClickListener);
		
		Button gplusButton = (Button) findViewById(R.id.gplus_btn);
		gplusButton.setTypeface(typeFace);
		gplusButton.setOnClickListener(buttonClickListener);
		

	}

	/**
	 * Keeps the three toggle buttons behaving like radio buttons: exactly one is checked for
	 * themes 1 to 3, and any other value unchecks all of them.
	 */
	public void refreshToggleButtonBar(int _oTheme) {
		ToggleButton theme_1 = (ToggleButton) findViewById(R.id.theme_1_btn);
		theme_1.setChecked(_oTheme == 1);

		ToggleButton theme_2 = (ToggleButton) findViewById(R.id.theme_2_btn);
		theme_2.setChecked(_oTheme == 2);

		ToggleButton theme_3 = (ToggleButton) findViewById(R.id.theme_3_btn);
		theme_3.setChecked(_oTheme == 3);
	}

}
