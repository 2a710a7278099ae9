/*
 * MIDlet that shows a form with Get New Ads, Click and exit commands, and shows whatever its
 * AdsManager delivers. Get New Ads clears the form and requests an ad. adsReceived fills the form
 * with the image or text, the manager status and the image height, and stores the URL that Click
 * opens.
 */
package src.com.moonglabs;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdsListener;
import unnamed.AdsManager;

public class MoonglabsAdsTest extends MIDlet implements AdsListener,
		CommandListener {

	private Display display;
	public Form form;
    private Command getNewAdsCommand;
	private Command clickCommand;
	private Command exitCommand;
	
	private AdsManager adsManager = null;
	
	private String adUrl = null;
	public MoonglabsAdsTest() {
		// The manager is given a 240x320 size and this MIDlet as listener.
		adsManager = new AdsManager(this, "YOUR_APP_ID", 240, 320, this, "Other", "true");
		
		form = new Form("Get Ads");		
		getNewAdsCommand = new Command("Get New Ads", Command.OK, 2);
		clickCommand = new Command("Click", Command.ITEM, 2);
		exitCommand = new Command("exit", Command.EXIT, 2);
	}

	public void startApp() {
		display = Display.getDisplay(this);
		
		form.append("Sample Studio");
		form.addCommand(getNewAdsCommand);
		form.addCommand(clickCommand);
		form.addCommand(exitCommand);
		form.setCommandListener(this);
		display.setCurrent(form);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c == getNewAdsCommand){
			form.deleteAll();
			adsManager.requestAds();
		}else if(c==clickCommand){
			// adUrl stays null until an ad has arrived.
			adsManager.openUrl(adUrl);
		}else if(c==exitCommand){
			destroyApp(true);
		}
	}
	

	public void adsReceived(Vector v) {
		try{
			// Vector layout as read here: 0 image, 1 URL, 3 fallback text.
			Image img = (Image)v.elementAt(0);
			String displayText = (String)v.elementAt(3);
	
			form.deleteAll();
			if(img!=null) form.append(img);
			else form.append(displayText);
			
			adUrl = (String)v.elementAt(1);
			form.append(AdsManager.statusText);
			form.append("image size "+img.getHeight());
			// Any exception while building the form is caught and ignored, leaving the form partly
			// filled.
			display.setCurrent(form);
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Errors are ignored, so after Get New Ads the form stays empty.
	 */
	public void adsReceivedError(int errorCode) {

	}

}
