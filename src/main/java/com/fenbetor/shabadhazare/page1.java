/*
 * Fragment that shows one page of text, chosen by a zero-based page index in its arguments and by
 * the Language preference. onCreateView picks the font and the string resource for pa, hi or en
 * through one of three lookup methods. Each lookup maps indexes 0 to 14 onto the page1 to page15
 * resources. The fragment then applies the stored font size and tags its view with the page index.
 * Night mode darkens the background and lightens the text. Otherwise the layout's own colours stay
 * as they are.
 */
package com.fenbetor.shabadhazare;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import java.util.Objects;

public class page1 extends Fragment 
 {

 /**
  * Key shared by newInstance, which writes the page index, and onCreateView, which reads it.
  */
 private static final String ARG_PAGE_NUMBER = "page_number";
 
 /**
  * Although this method is not static, it ignores the instance it is called on and returns a new
  * fragment that carries the page index.
  */
 public  page1 newInstance(int page) {
	
     page1 fragment = new page1();
     Bundle args = new Bundle();
     
     args.putInt(ARG_PAGE_NUMBER, page);
     fragment.setArguments(args);
     
     return fragment;
 }
 
@Override
 public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
	 
     // Inflate the layout for this fragment
     View view = inflater.inflate(R.layout.page1, container, false);

	 SharedPreferences _mypref = PreferenceManager.getDefaultSharedPreferences(requireContext());
	 TextView data = view.findViewById(R.id.page1_data);

	 // Only the night branch changes colours. In day mode the colours come from the layout.
	 if (Objects.requireNonNull(_mypref.getString("NightMode", "No")).equals("Yes")) {
		 CoordinatorLayout coordinatorLayout = view.findViewById(R.id.main_content);
		 
		 coordinatorLayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
		 
		 data.setTextColor(getResources().getColor(R.color.offWhite));

	 } 
     
     // The typeface is reset to the default first, so the default case below leaves the system
     // font in place.
     data.setTypeface(null);
     // With no arguments the index stays 0, and the first page is shown.
     int page = 0;
  	 Bundle args = getArguments();
  	 if (args != null) {
  		 page = args.getInt(ARG_PAGE_NUMBER);
  	 }
  		 
  	 // The stored Language preference wins. GlobalVariables.locale is used only when no preference
  	 // has been saved yet.
  	 String SelectedLanguage = Objects.requireNonNull(_mypref.getString("Language",GlobalVariables.locale));
     switch(SelectedLanguage) 
     {
        case "pa":
       	 	data.setTypeface(Typeface.createFromAsset(requireActivity().getAssets(),GlobalVariables.path));
	        data.setText(GetPathString_Gurmukhi(page));
	         break;
         case "hi":
             data.setTypeface(Typeface.createFromAsset(requireActivity().getAssets(),GlobalVariables.pathHindi));
             data.setText(GetPathString_Hindi(page));
             break; 
         case "en":
           data.setTypeface(Typeface.createFromAsset(requireActivity().getAssets(),GlobalVariables.pathEnglish));
           data.setText(GetPathString_English(page));
           break;
         // An unrecognised language sets no text, so the TextView keeps whatever the layout gave
         // it.
         default :
       	  	break;
     }
    
	 // The size is in scaled pixels, read from the fontsize preference, with
	 // GlobalVariables.fontsize as the fallback.
	 data.setTextSize(TypedValue.COMPLEX_UNIT_SP,_mypref.getFloat("fontsize",GlobalVariables.fontsize));
	 // The tag is unique per page index, for example index 3 gives "myview3", so the view can be
	 // found by tag.
	 view.setTag("myview"+ page);

	 return view;
 }
 

    

 
 /**
  * Maps index n to resource page n+1, for example 4 gives Gurmukhi_page5_data. Any index outside 0
  * to 14 matches no case and returns the empty string, which blanks the TextView.
  */
 private String GetPathString_Gurmukhi(int page)
 {
	 String dataText = "";
	 switch (page) {		  
      case 0:
    	  dataText = getString(R.string.Gurmukhi_page1_data);
          break;
      case 1:
    	  dataText = getString(R.string.Gurmukhi_page2_data);
          break;
      case 2:
    	  dataText = getString(R.string.Gurmukhi_page3_data);
          break;
      case 3:
    	  dataText = getString(R.string.Gurmukhi_page4_data);
          break;
      case 4:
    	  dataText = getString(R.string.Gurmukhi_page5_data);
          break;
      case 5:
    	  dataText = getString(R.string.Gurmukhi_page6_data);
          break;
      case 6:
    	  dataText = getString(R.string.Gurmukhi_page7_data);
          break;
      case 7:
    	  dataText = getString(R.string.Gurmukhi_page8_data);
          break;
      case 8:
    	  dataText = getString(R.string.Gurmukhi_page9_data);
          break;
      case 9:
    	  dataText = getString(R.string.Gurmukhi_page10_data);
          break;
      case 10:
    	  dataText = getString(R.string.Gurmukhi_page11_data);
          break;
      case 11:
    	  dataText = getString(R.string.Gurmukhi_page12_data);
          break;
      case 12:
    	  dataText = getString(R.string.Gurmukhi_page13_data);
          break;
      case 13:
    	  dataText = getString(R.string.Gurmukhi_page14_data);
          break;
      case 14:
    	  dataText = getString(R.string.Gurmukhi_page15_data);
          break;
      
}  
	 
	 return dataText;
 }


    

    
    /**
     * Uses the same index-to-resource mapping for the Hindi strings. An out-of-range index also
     * returns the empty string.
     */
    private String GetPathString_Hindi(int page) {
		String dataText = "";
		switch (page) {
		case 0:
			dataText = getString(R.string.Hindi_page1_data);
			break;
		case 1:
			dataText = getString(R.string.Hindi_page2_data);
			break;
		case 2:
			dataText = getString(R.string.Hindi_page3_data);
			break;
		case 3:
			dataText = getString(R.string.Hindi_page4_data);
			break;
		case 4:
			dataText = getString(R.string.Hindi_page5_data);
			break;
		case 5:
			dataText = getString(R.string.Hindi_page6_data);
			break;
		case 6:
			dataText = getString(R.string.Hindi_page7_data);
			break;
		case 7:
			dataText = getString(R.string.Hindi_page8_data);
			break;
		case 8:
			dataText = getString(R.string.Hindi_page9_data);
			break;
		case 9:
			dataText = getString(R.string.Hindi_page10_data);
			break;
		case 10:
			dataText = getString(R.string.Hindi_page11_data);
			break;
		case 11:
			dataText = getString(R.string.Hindi_page12_data);
			break;
		case 12:
			dataText = getString(R.string.Hindi_page13_data);
			break;
		case 13:
			dataText = getString(R.string.Hindi_page14_data);
			break;
		case 14:
			dataText = getString(R.string.Hindi_page15_data);
			break;

		}

		return dataText;
	}
    
    /**
     * Uses the same index-to-resource mapping for the English strings. For example, index 14 gives
     * English_page15_data, and index 15 gives the empty string.
     */
    private String GetPathString_English(int page) {
		String dataText = "";
		switch (page) {
		case 0:
			dataText = getString(R.string.English_page1_data);
			break;
		case 1:
			dataText = getString(R.string.English_page2_data);
			break;
		case 2:
			dataText = getString(R.string.English_page3_data);
			break;
		case 3:
			dataText = getString(R.string.English_page4_data);
			break;
		case 4:
			dataText = getString(R.string.English_page5_data);
			break;
		case 5:
			dataText = getString(R.string.English_page6_data);
			break;
		case 6:
			dataText = getString(R.string.English_page7_data);
			break;
		case 7:
			dataText = getString(R.string.English_page8_data);
			break;
		case 8:
			dataText = getString(R.string.English_page9_data);
			break;
		case 9:
			dataText = getString(R.string.English_page10_data);
			break;
		case 10:
			dataText = getString(R.string.English_page11_data);
			break;
		case 11:
			dataText = getString(R.string.English_page12_data);
			break;
		case 12:
			dataText = getString(R.string.English_page13_data);
			break;
		case 13:
			dataText = getString(R.string.English_page14_data);
			break;
		case 14:
			dataText = getString(R.string.English_page15_data);
			break;

		}

		return dataText;
	}
    
    
  
    
 
}
