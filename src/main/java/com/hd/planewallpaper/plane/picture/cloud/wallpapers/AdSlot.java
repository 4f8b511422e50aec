package com.hd.planewallpaper.plane.picture.cloud.wallpapers;

/**
 * One ad slot of the config. It needs at least 8 comma-separated fields; any other input leaves
 * every number at 0 and every string empty.
 */
public class AdSlot {
	long maxShows, waitTime;
	long maxClicks, startFrom, frequency, limitShows;
	String network, adId;

	public AdSlot(String slot) {
		String[] fields = slot.split(",");
		if(fields.length > 7)
		{
			// Spaces are removed anywhere in a field, so " 1 2" reads as 12.
			if(isNumeric(fields[0].replace(" ", "")) && isNumeric(fields[1].replace(" ", ""))
					&& isNumeric(fields[2].replace(" ", "")) && isNumeric(fields[3].replace(" ", "")) && isNumeric(fields[4].replace(" ", ""))
					&& isNumeric(fields[5].replace(" ", "")) )
			{
				maxShows = Long.parseLong(fields[0].replace(" ", ""));
				waitTime = Long.parseLong(fields[1].replace(" ", ""));
				maxClicks = Long.parseLong(fields[2].replace(" ", ""));
				startFrom = Long.parseLong(fields[3].replace(" ", ""));
				frequency = Long.parseLong(fields[4].replace(" ", ""));
				// frequency is raised to at least 1 only on this path; the fallback leaves it 0.
				if(frequency < 1)
				{
					frequency = 1;
				}
				limitShows = Long.parseLong(fields[5].replace(" ", ""));
				network = fields[6].replace(" ", "").toLowerCase();
				adId = fields[7].replace(" ", "");
			}
			else {
				maxShows = 0;
				waitTime = 0;
				maxClicks =  0;
				startFrom =  0;
				frequency =  0;
				limitShows = 0;
				network =  "";
				adId =  "";				
			}
		} else {
			maxShows = 0;
			waitTime = 0;
			maxClicks =  0;
			startFrom =  0;
			frequency =  0;
			limitShows = 0;
			network =  "";
			adId =  "";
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
	      		Long.parseLong(str);  
	  	}  
	  	catch(NumberFormatException nfe)  
	  	{  
			return false;
	  	}  
	  	return true;  
	}
}
