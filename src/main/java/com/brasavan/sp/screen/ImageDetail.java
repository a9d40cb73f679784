/*
 * Shows one image at a time from a batch of URLs and names held in parallel arrays. The arrays
 * come from the VideoParser that LoadData pulls out of the navigation data. Images are fetched
 * over HTTP only when first shown. Each one is cached twice: as a decoded Image keyed by index for
 * redisplay, and as raw bytes for saving to the file system. Left and right keys, or the arrow
 * buttons, step through the batch with wrap-around via getListData. The download command writes
 * the current image's bytes to a file.
 */
package com.brasavan.sp.screen;

import com.brasavan.sp.common.Constants;
import com.brasavan.sp.common.CustomButton;
import com.brasavan.sp.common.CustomDialog;
import com.brasavan.sp.common.Navigation;
import com.brasavan.sp.common.ZOOMIException;
import com.brasavan.sp.common.ZOOMIMidlet;
import com.brasavan.sp.parser.BaseParser;
import com.brasavan.sp.parser.VideoParser;
import com.brasavan.sp.parser.data.SoftMenu;
import com.brasavan.sp.parser.data.VideoClass;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.BoxLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;

/** 
 * Screen that shows downloaded images one at a time with left/right navigation.
 */

public class ImageDetail extends BaseDisplay 
{
    /**
     * Centre of the arrow bar; it shows the name of the current image.
     */
    private Label m_lblHeader;
    /**
     * Maps Integer index to decoded Image. An index is present only after a successful download.
     */
    private Hashtable m_htImage = new Hashtable(); 

    /**
     * m_HashSize is the batch size. m_ScreenCount is the index the arrows step from, and
     * getListData syncs it with m_Selected.
     */
    private int m_HashSize, m_ScreenCount;
    
    /**
     * Index of the image being shown. It picks the URL, the name and the cache slot.
     */
    private int m_Selected;
    
    private Label m_largeImage = new Label();
    
    /**
     * Parallel to m_ImageName and m_byteImage; each index refers to the same image in all three.
     */
    String[] m_Url;

    String[] m_ImageName = null; 
    
    /**
     * One slot per batch entry. A slot stays null until that image downloads, and SaveImage reads
     * the current slot.
     */
    private byte[][] m_byteImage = null;
    
    /**
     * Holds the batch only between LoadData and PreparePage. PreparePage clears it.
     */
    private VideoClass videoData = null;
 
    CustomButton m_btnLeftArrow = null;
    CustomButton m_btnRightArrow = null;
    
	public ImageDetail(Navigation navObj, Object selectedIndex) 
    {
		super(navObj);
		
		m_ScreenCount = 0;
		
		// selectedIndex's string form must parse as an int, or NumberFormatException is thrown. It
		// must also be a valid index into the batch, since PreparePage reads m_ImageName with it.
		m_Selected =  Integer.parseInt(selectedIndex.toString());
		// Starting both indexes equal means the first arrow press steps from the chosen image.
		m_ScreenCount = m_Selected;
	}
	
	/**
	 * Returns the full body from the URL at Index, or null after any failure. On failure it also
	 * shows a "Download failed" dialog.
	 */
	private byte[] getResponse(final int Index)
    {
        HttpConnection httpConnection = null;
        InputStream ins = null;
        ByteArrayOutputStream outputStream;
        byte[] responseData = null;
        try
        {
            outputStream = null;
            final String url = m_Url[Index];

            System.out.println("Image URL: " + url);
            // The third argument asks for timeout exceptions, so a stalled request fails instead
            // of blocking.
            httpConnection = (HttpConnection) Connector
                    .open(url, Connector.READ_WRITE, true);
            // Getting the response code will open the connection,
            // send the request, and read the HTTP response headers.
            final int rc = httpConnection.getResponseCode();
            // Any status other than 200 is treated as a failure, the same way as a network error.
            if (rc != HttpConnection.HTTP_OK)
            {
                throw new IOException("HTTP response code: " + rc);
            }
            ins = httpConnection.openInputStream();

            // The body is read in 256-byte chunks until read returns -1, since the length is not
            // known in advance.
            final byte[] data = new byte[256];
            int len = 0;
            outputStream = new ByteArrayOutputStream();

            while (-1 != (len = ins.read(data)))
            {
                outputStream.write(data, 0, len);
            }
            responseData = outputStream.toByteArray();

            return responseData;
        }
        catch (final Exception e)
        {
            new CustomDialog(
                    SCREEN_WIDTH - 50,
                    SCREEN_HEIGHT - 50)
                    .ShowMessage("Connection Error", "Download failed",
                            "OK", null);
        }
        finally
        {
            // Close errors are swallowed, including those from a reference that is still null
            // after an early failure.
            try
            {
                httpConnection.close();
                ins.close();
            }
            catch (final Exception e)
            {
                // nothing can be done
            }
            ins = null;
            httpConnection = null;
        }
        return responseData;
    }
	
	/**
	 * Fetches the image at m_Selected. On success it stores both the bytes and the decoded Image,
	 * then shows it. On failure it leaves the cache and the icon as they were.
	 */
	private void setLargeImage()
    {

        byte[] response = getResponse(m_Selected);
        if (response != null)
        {
            m_byteImage[m_Selected] = response;
            Image topImage = Image.createImage(response, 0, response.length);
            m_htImage.put(new Integer(m_Selected), topImage);
            m_largeImage.setIcon(topImage);
            m_largeImage.setAlignment(Label.CENTER);
            refreshTheme();
        }
        
    }
	
	/**
	 * m_ScreenCount steps with wrap-around. With 3 images, stepping right from index 2 gives 3,
	 * which exceeds 2, so it becomes 0.
	 */
	private void setRightKeyAction()
    {
    	m_Selected = m_ScreenCount;
    	m_ScreenCount++;
    	if (m_ScreenCount > m_HashSize - 1)
                m_ScreenCount = 0;
    	
    	// getListData then moves m_Selected and m_ScreenCount to the new index. Failures here are
    	// ignored.
    	try{ 	getListData(m_ScreenCount);}catch(Exception e){}
    	
    }
	
	private void setLeftKeyAction()
    {
    	
    	m_Selected= m_ScreenCount;
    	m_ScreenCount--;
        // Stepping left from 0 gives -1, which wraps to the last index (2 for a batch of 3).
        if (m_ScreenCount < 0)
            m_ScreenCount = m_HashSize - 1;
        
        try{ 	getListData(m_ScreenCount);}catch(Exception e){}
        
        System.gc();
    }
	
	/**
	 * m_Selected moves to index first, so the header and icon show that image. A cached image is
	 * reused, and only a missing one is downloaded.
	 */
	public void getListData(int index) throws ZOOMIException 
	{	
		try
		{
		m_Selected = index;
		// The name changes before the image is looked up, so it updates even when the download
		// fails.
		m_lblHeader.setText(m_ImageName[m_Selected]);
		
		
		if(m_htImage.containsKey(new Integer(m_Selected)))
		{
				m_largeImage.setIcon((Image)m_htImage.get(new Integer(m_Selected)));
		}
		else
			setLargeImage();
		
		// Both indexes end on the requested index, whether the image came from the cache or from a
		// download.
		m_Selected = index;
		m_ScreenCount = m_Selected;
		this.repaint();
		
		}catch(Exception e){}
		finally
		{
			System.gc();
		}
		  
	}
	
	/**
	 * Writes the current image's bytes, so that image must already be downloaded.
	 */
	private void SaveImage(String Path) throws IOException{
		
		byte[] img = m_byteImage[m_Selected];
		
		OutputStream fOut = null;
		FileConnection fc;
		
		// Only on the J2ME platform is the Path argument used. Other platforms always write to one
		// fixed folder, and the file name is the index plus ".JPG".
		if(ZOOMIMidlet.APP_PLATFORM.equalsIgnoreCase("J2ME"))
			fc = (FileConnection) Connector.open(Path + m_Selected + ".JPG" ,Connector.READ_WRITE,true);
		else
			fc = (FileConnection) Connector.open("file:///store/home/user/" + m_Selected + ".JPG" ,Connector.READ_WRITE,true);
		
		try{
		// An existing file is truncated to zero length, so the new bytes replace it rather than
		// append to it.
		if(!fc.exists())
		  fc.create();
		else
		  fc.truncate(0);
		
		fOut = fc.openOutputStream();
		fOut.write(img);
		}finally{
		// The stream is closed before the connection, on both success and failure.
		if(fOut != null)
			fOut.close();
		fc.close();
		}
	}
	
    /** Decide kind of key event to throw. */
    protected int DecideKeyAction(final int key)
    {
        return key;
    }

    /** Decide what should be done for specefic key event */
    protected int GetKeyPressed(final int key) throws ZOOMIException
    {
        switch (key)
        {        	
           case Constants.CWG_DOWNLOAD_CMD : //Save Image
        	   
        	        
        	CustomDialog alert = new CustomDialog(
                       SCREEN_WIDTH - 20,
                       SCREEN_HEIGHT - 20);
        	
        	// Checks the cache first, because only a downloaded image has bytes to save.
        	if(!m_htImage.containsKey(new Integer(m_Selected)))
        	{	alert.ShowMessage("Download Failed", "Can not download this image.", "OK", null);
        		break;
        	}
        	
            try{
            SaveImage("file:///e:/");
            alert.ShowMessage("Download", "Image is downloaded and saved to device successfully.", "OK", null);
            }catch(Exception e)
            {
            // After any failure on the first root, a second root is tried. The failure dialog
            // appears only if both fail.
            try{
            	SaveImage("file:///photo/");
            	alert.ShowMessage("Download", "Image is downloaded and saved to device successfully.", "OK", null);
            	}catch(Exception e1){	alert.ShowMessage("Download Failed", "Can not download this image.", "OK", null);	}
            }
        	break;
        	
           case Constants.CWG_RIGHT_KEY: // Right key
        	   // Input handling is switched on before stepping, so arrow keys move between images.
        	   setHandlesInput(true);
        	   setRightKeyAction();
        	   break;
        	   
           case Constants.CWG_LEFT_KEY: // Left Key
        	   setHandlesInput(true);
        	   setLeftKeyAction();
        	   break;
           default:
                break;
        }

        return key;
    }

    public void LoadData() throws ZOOMIException
    {
    	
    	// m_Data must be an Object[] with a VideoParser at index 0 and a SoftMenu at index 1.
    	Object[] o =  (Object[])m_NavigationObj.m_Data;
    	
    	VideoParser parser = (VideoParser)o[0];

    	m_Menu = (SoftMenu)o[1];

        videoData = parser.getVideoData( );
        m_PageName = parser.getPageTitle( );

        m_Status = LOADING_SUCCESSFUL;
    }
    
    /**
     * A touch on any CustomButton returns false; only the arrow IDs step the image. Touches
     * anywhere else return true.
     */
    public boolean setTouchEvent(final int x, final int y)
    {
        final Component selectedComponent = this.getComponentAt(x, y);    	           
            
        if (selectedComponent instanceof CustomButton)
        {
            switch (((CustomButton) selectedComponent).getID())
            {
            case Constants.CWG_LEFT_KEY: // Left arrow
            	setLeftKeyAction();
                break;

            case Constants.CWG_RIGHT_KEY: // Right arrow
                setRightKeyAction();
                break;
               
            default:
                break;
            }
            return false;
        }

        return true;
           
    }
    
    public void PreparePage() throws ZOOMIException 
    {
        Container indexContainer = null;
        
        this.setScrollableY(false);
        
        try {    
            
            // The batch size sets both the size of the byte array and the wrap limit used by the
            // arrows.
            int ImageSize  = videoData.m_BatchSize;
            
            m_Url = videoData.m_VideoLink;
            
            m_ImageName = videoData.m_VideoText;
            
    		m_byteImage = new byte[ImageSize][];
    		
    		SetAppName();
    		
            m_HashSize = ImageSize;
            
            // The first image is downloaded during page setup, before the header label exists.
            // setLargeImage does not touch the header, so this is allowed.
            setLargeImage();
           
            m_lblHeader = new Label(m_ImageName[m_Selected]);
            m_lblHeader.setAlignment(Label.CENTER);
            m_lblHeader.setUIID("ALL_LABEL");
            m_lblHeader.setFocusable(false);
            
            m_largeImage.setAlignment(Label.CENTER);
            m_largeImage.setFocusable(true);
            m_largeImage.getSelectedStyle().setBgTransparency(0);
            m_largeImage.getUnselectedStyle().setBgTransparency(0);
            
            // When the first download failed, the image label is left without an icon.
            if(m_htImage.containsKey(new Integer(m_Selected)))
            	m_largeImage.setIcon((Image)m_htImage.get(new Integer(m_Selected)));

            // Adding Main Component
            Container componentContainer = new Container();
            componentContainer.setLayout(new BorderLayout());
            
            indexContainer = new Container(new BorderLayout());
            indexContainer.setScrollableX(false);
            
            m_btnLeftArrow = new CustomButton(BaseParser.res
                .getImage("LeftArrow"));
	            m_btnLeftArrow.setUIID("TabButtonUnFocus");
	            m_btnRightArrow = new CustomButton(BaseParser.res
	                .getImage("RightArrow"));
	            m_btnRightArrow.setUIID("TabButtonUnFocus");
	            
	            m_btnLeftArrow.setFocusable(false);
	            m_btnRightArrow.setFocusable(false);
	            
	            // The arrow buttons carry the key constants as IDs, so a touch and a key press run
	            // the same step methods.
	            m_btnLeftArrow.setID(Constants.CWG_LEFT_KEY);
	            m_btnRightArrow.setID(Constants.CWG_RIGHT_KEY);

            indexContainer.addComponent(BorderLayout.WEST, m_btnLeftArrow);
            indexContainer.addComponent(BorderLayout.CENTER, m_lblHeader);
            indexContainer.addComponent(BorderLayout.EAST, m_btnRightArrow);
            
            final Container largeImageContainer = new Container();
            largeImageContainer.setScrollableY(true);
            largeImageContainer.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
            largeImageContainer.addComponent(m_largeImage);

            componentContainer.addComponent(BorderLayout.NORTH, indexContainer);
            componentContainer.addComponent(BorderLayout.CENTER, largeImageContainer);
            
            componentContainer.setScrollableX(false);
            componentContainer.setScrollableY(false);
            
            addComponent(BorderLayout.CENTER, componentContainer);
            
            PopulateMenu();

            // Removed after PopulateMenu, so the built menu never keeps the run command.
            RemoveCommand(Constants.CWG_RUN_CMD);
            
	        addCommandListener(this);	        	        
	            
        }
        catch (Exception e){
        	throw (new ZOOMIException(1, e, this));
        }
        finally{
            // Cleared even on failure, so LoadData must run again before each call.
            videoData   = null;
            
            System.gc();
        }
    	// Reached only when no exception was thrown.
    	m_Status = PREPARING_SUCCESSFUL;
    }
        
    public void ShowPage() throws ZOOMIException {
        super.ShowPage(this);
        
        this.show();
        m_Status = DISPLAY_SUCCESSFUL;
    }
    
    /**
     * Every pointer event is accepted here; setTouchEvent decides what a touch does.
     */
    public boolean DecidePointerEvent(final int x, final int y)
	  {
	    return (true);
	  }
}
