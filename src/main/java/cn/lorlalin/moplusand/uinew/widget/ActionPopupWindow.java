/*
 * Builds a popup menu of FilterItem rows and shows it beside an anchor view, with an arrow
 * pointing at the anchor. The constructor inflates a horizontal or vertical layout, and each
 * addItem call inflates a row into trackContainer, with a thin divider before every row after the
 * first. show(anchor) measures the content and picks screen coordinates above or below the anchor,
 * whichever side has more room, shrinking the scroller when the content is too tall. It also draws
 * check marks when selectable, places the arrow, picks an animation and displays the PopupWindow
 * owned by BasePopupWindow. A row click sets actionSelected, dismisses, notifies the
 * OnActionSelectedListener and moves the selected flag. onDismiss reports to the
 * OnDismissedListener only when no non-cancel row was chosen.
 */
package cn.lorlalin.moplusand.uinew.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.uinew.R;

import java.util.ArrayList;
import java.util.List;

public class ActionPopupWindow extends BasePopupWindow implements PopupWindow.OnDismissListener
{

    /**
     * Notified only from onDismiss, and only when the popup closed without a non-cancel row being
     * picked.
     */
    private OnDismissedListener dismissListener;
    
    public interface OnDismissedListener 
    {
        public void onDismissed();
    }
    
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL   = 1;
    

    public static final int ANIM_GROW_FROM_LEFT   = 1;

    public static final int ANIM_GROW_FROM_RIGHT  = 2;

    public static final int ANIM_GROW_FROM_CENTER = 3;

    public static final int ANIM_REFLECT          = 4;

    /**
     * ANIM_AUTO is the constructor's default; applyAnimation then picks left, center or right
     * growth from where the anchor's center sits across the screen.
     */
    public static final int ANIM_AUTO             = 5;

    private View            rootView;

    private ImageView       arrowUp;

    private ImageView       arrowDown;

    private ViewGroup       trackContainer;

    private ScrollView      scroller;

    private OnActionSelectedListener actionListener;

    private LayoutInflater          inflater;

    /**
     * Child index in trackContainer where the next divider or row is inserted; it advances for
     * both, so after n rows (n > 0) it is 2n - 1, and added views stay ahead of any children the
     * layout already holds.
     */
    private int                     insertIndex;

    private int                     orientation;

    /**
     * Number of rows added; the current value becomes the row's position for the click listener,
     * and zero means the next row needs no divider.
     */
    private int                     itemCount;

    private List<FilterItem>        actionItems = new ArrayList<FilterItem>();

    boolean showArrow = true;

    private int             animStyle;

    /**
     * Zero means not yet known; the first show() caches the measured width and later shows reuse
     * it.
     */
    private int             popupWidth = 0;
    
    private boolean			selectable = false;
    
    /**
     * Reset to false by show(), set to true by a click on a non-cancel row, and read by onDismiss.
     */
    public boolean actionSelected;
    
    /**
     * Used to create divider views and to read the display density in updateArrow.
     */
    Context context3 = null;

    /**
     * Position of the last clicked row; a click overwrites it, and setSelectedPos can set it
     * directly.
     */
    private int  selectedPos=0;

	public boolean getSelectable(){
		return selectable;
	}
	
	public void setSelectable(boolean isSelect){
		selectable=isSelect;
	}
	
	public int getSelectedPos(){
		return selectedPos;
	}
	
	public void setSelectedPos(int curPos){
		selectedPos=curPos;
	}
    public FilterItem getAction(int index) 
    {
        return actionItems.get(index);
    }

    public int getActionCount()
    {
        return actionItems.size();
    }

    public ActionPopupWindow(Context context)
    {
        this(context, VERTICAL);
    }

    /**
     * Any orientation value other than HORIZONTAL gets the vertical layouts for both the popup and
     * its rows.
     */
    public ActionPopupWindow(Context context, int orientation)
    {
        super(context);
        context3 = context;
        this.orientation = orientation;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (this.orientation == HORIZONTAL)
            inflateContent(R.layout.popup_horizontal);
        else
        	inflateContent(R.layout.popup_vertical);
        animStyle = ANIM_AUTO;
        itemCount = 0;
    }

    /**
     * The layout needs views with the ids tracks, arrow_up, arrow_down and scroller, because
     * addItem, show and updateArrow use these fields without null checks.
     */
    public void inflateContent(int id)
    {
        rootView = inflater.inflate(id, null);

        trackContainer = (ViewGroup) rootView.findViewById(R.id.tracks);
        arrowDown      = (ImageView) rootView.findViewById(R.id.arrow_down);
        arrowUp        = (ImageView) rootView.findViewById(R.id.arrow_up);
        scroller       = (ScrollView) rootView.findViewById(R.id.scroller);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Goes through BasePopupWindow.setContentView, which records contentView; the base show()
        // throws if it is missing.
        setContentView(rootView);
    }

    public void setAnimStyle(int mAnimStyle)
    {
        animStyle = mAnimStyle;
    }

    public void setActionListener(OnActionSelectedListener listener)
    {
        this.actionListener = listener;
    }

    public boolean getShowArrow()
    {
        return showArrow;
    }

    public void setShowArrow(boolean isDisplayArrow) 
    {
        showArrow = isDisplayArrow;
    }

    /**
     * The row's check image is tagged with the action id, which show() later matches against
     * selected items to draw check marks.
     */
    public void addItem(FilterItem action)
    {
        actionItems.add(action);
        String title = action.getTitle();
        Drawable icon = action.getIcon();
        View container;

        if (orientation == HORIZONTAL)
        {
            container = inflater.inflate(R.layout.action_item_horizontal, null);
        }
        else
        {
            container = inflater.inflate(R.layout.action_item_vertical, null);
        }
        ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
        TextView text = (TextView) container.findViewById(R.id.tv_title);
        ImageView check = (ImageView)container.findViewById(R.id.iv_check);
        check.setTag(action.getActionId());
        // Icon precedence: a supplied drawable first, else a non-empty URL loaded through
        // ImageLoader with def_headicon as the fallback image, else the icon view is hidden.
        if (icon != null)
        {
            img.setImageDrawable(icon);
        } else if(action.getIconUrl() !=null && action.getIconUrl().length() >0){
        	ImageLoader.getInstance().displayImage(img, action.getIconUrl(),
    				  R.drawable.def_headicon, null, 0, 0);
        }else{
            img.setVisibility(View.GONE);
        }

        if (title != null) 
        {
            text.setText(title);
        } else 
        {
            text.setVisibility(View.GONE);
        }

		// Position and id are captured when the row is added, e.g. the third row added always
		// reports pos 2.
		final int pos = itemCount;
		final int actionId = action.getActionId();

        container.setOnClickListener(new View.OnClickListener()
        {
            @Override
			public void onClick(View v)
            {
                // Order on click: flag a non-cancel choice, dismiss, then notify the listener,
                // then update the selection state.
                if (!getAction(pos).isCancelItem()) {
                    actionSelected = true;
                }
                // actionSelected is set before dismiss() so that onDismiss, which reads it,
                // already sees the choice and skips dismissListener.
                dismiss();

                if (actionListener != null)
                {
                    actionListener.onActionSelected(ActionPopupWindow.this, pos, actionId); 
                }
	
                // Clears the selected flag on every item before setting it on the clicked one, so
                // after a click exactly that item is selected.
                for(int j=0; j<getActionCount();j++){
    				getAction(j).setSelected(false);
	
    			}
    			getAction(pos).setSelected(true);
    			selectedPos = pos;
			}
		});
        container.setFocusable(true);
        container.setClickable(true);
        
        // 在相邻两项之间插入分隔线
        if (itemCount != 0)
        {
        	TextView tv = new TextView(context3);
        	tv.setGravity(Gravity.CENTER);
        	if(orientation == HORIZONTAL){
        		
        		tv.setText(" ");
        		// The divider is 2 px wide and fills the height between horizontal rows; the
        		// vertical variant below is full width and 1 px tall, both translucent black.
        		tv.setLayoutParams(new ViewGroup.LayoutParams(2,ViewGroup.LayoutParams.FILL_PARENT));
        	}
        	else{
        		
        		tv.setText(" ");
        		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
        	}
        	tv.setBackgroundColor(0x19000000);
        	
        	trackContainer.addView(tv, insertIndex);
        	insertIndex++;
            
        }

        trackContainer.addView(container, insertIndex);
        itemCount++;
        insertIndex++;
    }
    
    public void setBackgroundRes(int resid) {
    	this.scroller.setBackgroundResource(resid);
    }
    
    /**
     * Overrides the base setter without calling it, so the base background field stays null and
     * BasePopupWindow.show() installs an empty BitmapDrawable while this drawable paints the
     * scroller.
     */
    @Override
    public void setBackground(Drawable background) {
    	this.scroller.setBackgroundDrawable(background);
    }
    
    public void setBackgroundColor(int color) {
    	this.scroller.setBackgroundColor(color);
    }

    public void show(View anchor)
    {
        // The base show() installs the content view, sizes and touch settings; the code below only
        // computes placement and then displays the window.
        this.show();
        actionSelected = false;

        int[] location= new int[2];
        anchor.getLocationOnScreen(location);
        // Anchor bounds in screen coordinates, the same space as the xPos and yPos passed to
        // showAtLocation.
        Rect anchorRect = new Rect(location[0],location[1],location[0] + anchor.getWidth(),location[1] + anchor.getHeight());
        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = rootView.getMeasuredHeight(); 

        if (popupWidth == 0)
        {
            popupWidth = rootView.getMeasuredWidth(); 
        }

        int screenWidth  = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();

        int xPos;
        int arrowPos;

        // When the popup would overflow the right edge, its right side is aligned with the
        // anchor's and x is clamped at 0. Example: screen 1080, anchor left 900 and width 100,
        // popup 300: 900 + 300 > 1080, so xPos = 900 - 200 = 700 and arrowPos = 950 - 700 = 250.
        if (anchorRect.left + popupWidth > screenWidth)
        {
            xPos = anchorRect.left - (popupWidth - anchor.getWidth());
            xPos = (xPos<0) ? 0 : xPos;

            arrowPos = anchorRect.centerX() - xPos;               
        } else
        {
            // An anchor wider than the popup gets the popup centered under it; otherwise the popup
            // starts at the anchor's left edge.
            if (anchor.getWidth() > popupWidth)
            {
                xPos = anchorRect.centerX() - (popupWidth/2); 
            } else
            {
                xPos = anchorRect.left;                       
            }
            arrowPos = anchorRect.centerX() - xPos;              
        }

        int dyTop    = anchorRect.top;                   
        int dyBottom = screenHeight - anchorRect.bottom; 

        // The popup goes above only when there is strictly more room above; a tie places it below.
        boolean onTop = (dyTop > dyBottom) ? true : false;

        int yPos;

        if (onTop)
        {
            // Too tall to fit above: the popup is pinned 15 px from the top and the scroller is
            // limited to the space above minus the anchor's height. This layout-param change is
            // not undone later.
            if (rootHeight > dyTop)
            {
                yPos = 15;
                ViewGroup.LayoutParams l = scroller.getLayoutParams();
                l.height       = dyTop - anchor.getHeight();
            } else                                       
            {
                yPos           = anchorRect.top - rootHeight; 
            }
        } else                                           
        {
            yPos = anchorRect.bottom;

            // Below the anchor the popup starts at its bottom edge, and the scroller height is
            // capped to the space left below.
            if (rootHeight > dyBottom)
            {
                ViewGroup.LayoutParams l = scroller.getLayoutParams();
                l.height       = dyBottom;
            }
        }
        
        // Clears every check image first; dividers have no iv_check, so the lookup returns null
        // and they are skipped. A row then shows check_select if any selected item's action id
        // equals its tag, so rows sharing an id are checked together.
        if(selectable ){
			int vCount = trackContainer.getChildCount();
		
			int iCount = actionItems.size();
			for(int i=0; i<vCount; i++)
			{
				View view = trackContainer.getChildAt(i);
				ImageView img = (ImageView)view.findViewById(R.id.iv_check);
				if(img!=null)
					img.setBackgroundResource(0);
			}
			for(int i=0; i<vCount; i++)
			{
				for(int j=0; j<iCount;j++){
					View view = trackContainer.getChildAt(i);
					ImageView img = (ImageView)view.findViewById(R.id.iv_check);
					
					if(img!=null && img.getTag()!=null){
						FilterItem ai = getAction(j);
						
						if(ai.isSelected() && img.getTag().equals(ai.getActionId())){

							img.setBackgroundResource(R.drawable.check_select);
						}
					}
				}
			}
        }

        // Above the anchor the down arrow is used, below it the up arrow; arrowPos is relative to
        // the popup's left edge.
        updateArrow(onTop ? R.id.arrow_down : R.id.arrow_up, arrowPos);

        applyAnimation(screenWidth, anchorRect.centerX(), onTop);

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    /**
     * arrowPos here is in screen coordinates: the anchor center minus half the arrow width. With
     * screen 1080 the quarter is 270, so values up to 270 grow from the left, 271 to 809 from the
     * center, and 810 and more from the right. An animStyle outside 1 to 5 sets no animation
     * style.
     */
    private void applyAnimation(int screenWidth, int requestedX, boolean onTop)
    {
        int arrowPos = requestedX - arrowUp.getMeasuredWidth()/2;
        switch (animStyle) {
        case ANIM_GROW_FROM_LEFT:
            popupWindow
                    .setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left
                            : R.style.Animations_PopDownMenu_Left);
            break;
        case ANIM_GROW_FROM_RIGHT:
            popupWindow
                    .setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right
                            : R.style.Animations_PopDownMenu_Right);
            break;
        case ANIM_GROW_FROM_CENTER:
            popupWindow
                    .setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center
                            : R.style.Animations_PopDownMenu_Center);
            break;
        case ANIM_REFLECT:
            popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect
                    : R.style.Animations_PopDownMenu_Reflect);
            break;
        case ANIM_AUTO:
            if (arrowPos <= screenWidth / 4)
            {
                popupWindow
                        .setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left
                                : R.style.Animations_PopDownMenu_Left);
            } else if (arrowPos > screenWidth / 4 && arrowPos < 3 * (screenWidth / 4))
            {
                popupWindow
                        .setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center
                                : R.style.Animations_PopDownMenu_Center);
            } else
            {
                popupWindow
                        .setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right
                                : R.style.Animations_PopDownMenu_Right);
            }
            break;
        }
    }

    /**
     * With arrows on, the scroller gets a 16 dp top margin rounded to pixels (density 2 gives 32)
     * and the chosen arrow's left margin centers it on requestedX. The other arrow is made
     * INVISIBLE, so it keeps its space; with arrows off both are GONE.
     */
    private void updateArrow(int whichArrow, int requestedX)
    {
        if (showArrow)
        {
            int nDensity = (int) (context3.getResources().getDisplayMetrics().density * 16+0.5f);
            ((ViewGroup.MarginLayoutParams)scroller.getLayoutParams()).topMargin = nDensity;
            
            // This local shadows the showArrow field from here to the end of the block.
            View showArrow = (whichArrow == R.id.arrow_up) ? arrowUp
                    : arrowDown;
            View hideArrow = (whichArrow == R.id.arrow_up) ? arrowDown
                    : arrowUp;

            int arrowWidth = arrowUp.getMeasuredWidth();

            showArrow.setVisibility(View.VISIBLE);
            
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)showArrow.getLayoutParams();
            param.leftMargin = requestedX - arrowWidth / 2; 

            hideArrow.setVisibility(View.INVISIBLE);
        } else 
        {
            arrowUp.setVisibility(View.GONE);           
            arrowDown.setVisibility(View.GONE);           
        }
    }

    /**
     * Registers this object as the PopupWindow's dismiss listener, replacing any listener passed
     * earlier to setOnDismissListener.
     */
    public void setDismissListener(OnDismissedListener listener)
    {
        setOnDismissListener(this);
        dismissListener = listener;
    }

    /**
     * Runs for every dismissal, including outside touches. It also overrides the base class's
     * empty onDismiss hook.
     */
    @Override
	public void onDismiss()
    {
        if (!actionSelected && dismissListener != null)
        {
            dismissListener.onDismissed();
        }
    }

    /**
     * pos is the row's add order starting at 0, and actionId is the FilterItem's id.
     */
    public interface OnActionSelectedListener
    {
        void onActionSelected(ActionPopupWindow source, int pos,
                int actionId);
    }

}
