package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

/**
 * Needs at least 8 comma-separated fields. Any other input leaves every number at 0 and every
 * string empty.
 */
public class lisp {
	long snehanshn, brewery;
	long happening, imperial, doctorate, approve;
	String cleavage, maxim;

	public lisp(String siraj1) {
		String[] morsels = siraj1.split(",");
		if(morsels.length > 7)
		{
			// Spaces are removed anywhere in a field, so " 1 2" reads as 12.
			if(isNumeric(morsels[0].replace(" ", "")) && isNumeric(morsels[1].replace(" ", ""))
					&& isNumeric(morsels[2].replace(" ", "")) && isNumeric(morsels[3].replace(" ", "")) && isNumeric(morsels[4].replace(" ", ""))
					&& isNumeric(morsels[5].replace(" ", "")) )
			{
				snehanshn = Long.parseLong(morsels[0].replace(" ", ""));
				brewery = Long.parseLong(morsels[1].replace(" ", ""));
				happening = Long.parseLong(morsels[2].replace(" ", ""));
				imperial = Long.parseLong(morsels[3].replace(" ", ""));
				doctorate = Long.parseLong(morsels[4].replace(" ", ""));
				// doctorate is raised to at least 1 only on this path; the fallback leaves it 0.
				if(doctorate < 1)
				{
					doctorate = 1;
				}
				approve = Long.parseLong(morsels[5].replace(" ", ""));
				cleavage = morsels[6].replace(" ", "").toLowerCase();
				maxim = morsels[7].replace(" ", "");
			}
			else {
				snehanshn = 0;
				brewery = 0;
				happening =  0;
				imperial =  0;
				doctorate =  0;
				approve = 0;
				cleavage =  "";
				maxim =  "";				
			}
		} else {
			snehanshn = 0;
			brewery = 0;
			happening =  0;
			imperial =  0;
			doctorate =  0;
			approve = 0;
			cleavage =  "";
			maxim =  "";
		}		
	}
	
	/**
	 * True only if str parses as a long. Empty, sign-only and out-of-range strings such as
	 * 9223372036854775808 give false.
	 */
	public boolean isNumeric(String str)  
	{  
	  	try  
	  	{  
	    		@SuppressWarnings("unused")
	      		long d = Long.parseLong(str);  
	  	}  
	  	catch(NumberFormatException nfe)  
	  	{  
			return false;
	  	}  
	  	return true;  
	}
}
