/*
 * Shows a dialog that asks for a page number, checks it, and when it is valid saves it as a
 * zero-based index in the default shared preferences, then restarts MainActivity. onCreateView
 * inflates the layout, applies the stored button drawable and the night or day colours, and forces
 * the soft keyboard open. The same three checks run twice: when the text field loses focus, to
 * show an error early, and when GO is pressed, where only a fully valid entry is saved.
 * Ispageno_Valid always runs before any Integer.parseInt call, so text that is not one or two
 * digits is never parsed.
 */
package com.fenbetor.shabadhazare;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class gotopage extends DialogFragment {
	
	
	/**
	 * Attaches the caller's bundle as the fragment arguments. onCreateView never reads them.
	 */
	public static gotopage newInstance(Bundle args) {
		gotopage f = new gotopage();
		f.setArguments(args);
		return f;
	}
	
	@Override
	   public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	   {
		  	View layout = inflater.inflate(R.layout.gotopage, container, false);
		  	SharedPreferences _mypref = PreferenceManager.getDefaultSharedPreferences(requireContext());   
		  	final TextInputLayout inputLayout = layout.findViewById(R.id.txtInputLayoutgoto);
		  	final EditText ctext = layout.findViewById(R.id.txtgoto);
		  	// The number input type only shapes the keyboard. The text is still matched by
		  	// Ispageno_Valid before it is parsed.
		  	ctext.setInputType(InputType.TYPE_CLASS_NUMBER);
		  	
		  	final Button button = layout.findViewById(R.id.btnGO);
		  	button.setBackgroundResource(_mypref.getInt("ButtonDrawable", GlobalVariables.button_drawable));
	        
		  	
		  	// Focus and the forced keyboard are requested at once, so the user can type without
		  	// tapping. Every keyboard call is guarded because getSystemService may return null.
		  	layout.requestFocus();
			final InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(layout, InputMethodManager.SHOW_FORCED);
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			}
			
			// avi serves as a busy indicator. It stays hidden until GO is pressed and is hidden
			// again on each validation failure.
			layout.findViewById(R.id.avi).setVisibility(View.INVISIBLE);
			
			LinearLayout linearLayout = layout.findViewById(R.id.layout);
	  		TextView Title = layout.findViewById(R.id.txtTitle);
	  		 if (Objects.requireNonNull(_mypref.getString("NightMode", "No")).equals("Yes")) {
	  			linearLayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
	  			Title.setTextColor(getResources().getColor(R.color.offWhite));
	  			inputLayout.setHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
	  			ctext.setTextColor(getResources().getColor(R.color.offWhite));	  			
	  		 }
	  		 else
	  		 {
	  			linearLayout.setBackgroundColor(getResources().getColor(R.color.whiteColor));
	  			Title.setTextColor(getResources().getColor(R.color.blackColor));
	  			inputLayout.setHintTextColor(ColorStateList.valueOf(Color.BLACK));
			  	ctext.setTextColor(getResources().getColor(R.color.blackColor));
	  		 }
	 		
	  		 
	  		 // Gaining focus clears both the old error and the text, so each entry starts empty.
	  		 // Losing focus hides the keyboard and validates, and any error reopens the keyboard.
	  		 ctext.setOnFocusChangeListener((v, hasFocus) -> {
	             if (hasFocus) {
	            	 if(imm != null)
	                 imm.showSoftInput(ctext,  InputMethodManager.SHOW_FORCED);
	            	 inputLayout.setError("");
	     			ctext.setText("");
	        		}
	         	else {
	         		if(imm != null)
	            	 imm.hideSoftInputFromWindow(ctext.getWindowToken(), 0);
	         		if(ctext.getText().toString().equals(""))
	 				{
						inputLayout.setError("Enter Page Number");
						if(imm != null)
							imm.showSoftInput(ctext,  InputMethodManager.SHOW_FORCED);
	 				}
		 			else if(!Ispageno_Valid(ctext.getText().toString())) 	
		 			{
		 				 inputLayout.setError("Enter Page Number between 1 to 15");
		 				if(imm != null)
		 					imm.showSoftInput(ctext,  InputMethodManager.SHOW_FORCED);
		 			}
		 			else if(Integer.parseInt(ctext.getText().toString())<1||Integer.parseInt(ctext.getText().toString())>MainActivity.PAGE_COUNT)
	    			{
	    				inputLayout.setError("Enter Page Number between 1 to 15");
	    				if(imm != null)
	    					imm.showSoftInput(ctext,  InputMethodManager.SHOW_FORCED);
	    			}
		 		}
      			});
	  		
			button.setOnClickListener(view -> {
				layout.findViewById(R.id.avi).setVisibility(View.VISIBLE);
				if(imm != null)
	            	 imm.hideSoftInputFromWindow(ctext.getWindowToken(), 0);
	    			
	    			// The checks run in the order empty, then format, then range. Each failure
	    			// sets an error, hides avi again and reopens the keyboard, and only the final
	    			// else saves anything.
	    			if(ctext.getText().toString().equals(""))
	    			{
	    				inputLayout.setError("Enter Page Number");
	    				layout.findViewById(R.id.avi).setVisibility(View.INVISIBLE);
	    				if(imm != null)
	    					imm.showSoftInput(ctext,  InputMethodManager.SHOW_FORCED);
	    				
	    			}
	    			else if(!Ispageno_Valid(ctext.getText().toString()))
	    			{
	    				inputLayout.setError("Enter Page Number between 1 to 15");
	    				layout.findViewById(R.id.avi).setVisibility(View.INVISIBLE);
	    				if(imm != null)
	    					imm.showSoftInput(ctext,  InputMethodManager.SHOW_FORCED);
	    				
	    			}
	    			else if(Integer.parseInt(ctext.getText().toString())<1||Integer.parseInt(ctext.getText().toString())>MainActivity.PAGE_COUNT)
	    			{
	    				inputLayout.setError("Enter Page Number between 1 to 15");
	    				layout.findViewById(R.id.avi).setVisibility(View.INVISIBLE);
	    				if(imm != null)
	    					imm.showSoftInput(ctext,  InputMethodManager.SHOW_FORCED);
	    				
	    			}
	    			else
		    		{
	    				SharedPreferences.Editor editor = _mypref.edit();
	    				// The value is stored zero-based, so entering 7 saves 6.
	    				editor.putInt("PageNumberShabadHazare", Integer.parseInt(ctext.getText().toString())-1);
						editor.apply();
						
						// apply() has already queued the write. MainActivity is then started as a
						// new instance and the current activity is finished.
						startActivity(new Intent(getActivity(), MainActivity.class));
						requireActivity().finish();
		    		}
				
				
			});

		  	return layout;		
		
	}


	/**
	 * Accepts only one or two digits matched against the whole string. For example, "7", "07" and
	 * "15" pass, while "", "100" and "-1" fail. The callers check the numeric range.
	 */
	private boolean Ispageno_Valid(String s) {
        try {
                Pattern patt = Pattern.compile("^[0-9]{1,2}$");
                Matcher matcher = patt.matcher(s);
                return matcher.matches();
        } catch (Exception e) {
            return false;
        }
}

	

}
