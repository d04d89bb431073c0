/*
 * Shows a fixed list of four level rows for one user: positions 0 to 3 map to the GLAMOUR,
 * FORTURN, SHOW and FANS level types. For each row, getView fetches the ExpProgress from
 * FansRankManager and falls back to SocialManager's user info when none is found. It then restyles
 * the progress bar and icon for that row and passes the numbers to bindHolder. bindHolder draws
 * the level as digit images, sets the bar and formats the value with grouping separators.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.lorlalin.moplusand.core.model.ExpProgress;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.R;

/**
 * 显示魅力、财富、表演、粉丝等级的adapter
 */
public class SpaceWealthAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * User whose levels are looked up in FansRankManager and SocialManager.
     */
    private int userId;

    public SpaceWealthAdapter(Context context, int userId) {
        inflater = LayoutInflater.from(context);
        this.userId = userId;
    }

    /**
     * Copies the current progress drawable's bounds onto the new drawable before swapping it in,
     * so the replacement is drawn at the bar's existing size. This needs the bar to already have a
     * progress drawable.
     */
    private void applyProgressStyle(ProgressBar view, int nImgID) {
        Drawable drawable = MoplusApp.getAppContext().getResources().getDrawable(nImgID);
        //设置显示大小
        drawable.setBounds(view.getProgressDrawable().getBounds());
        //给ProgressBar设置风格，要显示自已的图片
        view.setProgressDrawable(drawable);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {

        // Always four rows, one per level type, whether or not any level data exists.
        return 4;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WealthHolder mHolder = null;
        if (convertView == null) {
            mHolder = new WealthHolder();
            convertView = inflater.inflate(R.layout.space_special_exp_wealth, null);
            mHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            mHolder.infoText = (TextView) convertView.findViewById(R.id.info);
            mHolder.levelText = (TextView) convertView.findViewById(R.id.level);
            mHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.bar);
            mHolder.valueText = (TextView) convertView.findViewById(R.id.value);
            mHolder.separator = convertView.findViewById(R.id.separate);
            convertView.setTag(mHolder);
        } else {
            mHolder = (WealthHolder) convertView.getTag();
        }

        // Null when FansRankManager has no level for this user and type.
        ExpProgress levelProgress = loadLevelProgress(position);

        // 没有等级数据时用用户信息补上
        if (levelProgress == null) {
            // When user info exists, a new ExpProgress is made for every position. Only position 0
            // gets a level and value (getGlevel, getGlamour), and position 1 gets only a level
            // (getFlevel). Positions 2 and 3 keep whatever a fresh ExpProgress holds. Without user
            // info, the row shows zeros.
            UserInfo user = SocialManager.getInstance().getUserInfo(userId);
            if (user != null) {
                levelProgress = new ExpProgress();
                switch (position) {
                    case 0:
                        levelProgress.setExps_level(user.getGlevel());
                        levelProgress.setExps_value(user.getGlamour());
                        break;
                    case 1:
                        levelProgress.setExps_level(user.getFlevel());
                        break;
                }
            }
        }

        // Each branch picks the same level type that typeForPosition returns, plus the row's bar
        // drawable, icon and separator. The last row hides its separator with INVISIBLE, so the
        // row keeps its height.
        int nImgID = 0;
        FansRankManager.LevelType levelType = FansRankManager.LevelType.GLAMOUR;
        if (position == 0) {
            applyProgressStyle(mHolder.progressBar, R.drawable.progress_bar_glamour);
            levelType = FansRankManager.LevelType.GLAMOUR;
            nImgID = R.drawable.glamour;
            mHolder.separator.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            levelType = FansRankManager.LevelType.FORTURN;
            applyProgressStyle(mHolder.progressBar, R.drawable.progress_bar_fortune);
            nImgID = R.drawable.wealth;
            mHolder.separator.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            levelType = FansRankManager.LevelType.SHOW;
            applyProgressStyle(mHolder.progressBar, R.drawable.progress_bar_show);
            nImgID = R.drawable.value_show;
            mHolder.separator.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            levelType = FansRankManager.LevelType.FANS;
            applyProgressStyle(mHolder.progressBar, R.drawable.progress_bar_fans);
            nImgID = R.drawable.value_fans;
            mHolder.separator.setVisibility(View.INVISIBLE);
        }
        // A missing progress is passed as zeros, which bindHolder shows as a num0 digit, an empty
        // bar and a value of 0.
        bindHolder(mHolder,
                levelProgress != null ? levelProgress.getExps_value() : 0,
                levelProgress != null ? levelProgress.getExps_level() : 0,
                levelProgress != null ? levelProgress.getNext_value() : 0,
                levelProgress != null ? levelProgress.getPercent() : 0,
                nImgID, levelType);

        return convertView;

    }

    /**
     * Uses the same position-to-type mapping as the branches in getView.
     */
    private ExpProgress loadLevelProgress(int position) {
        FansRankManager.LevelType nType = typeForPosition(position);
        return FansRankManager.getInstance().getLevel(userId, nType);
    }

    /**
     * Positions outside 0 to 3 fall back to GLAMOUR.
     */
    private FansRankManager.LevelType typeForPosition(int nPos) {
        FansRankManager.LevelType nType = FansRankManager.LevelType.GLAMOUR;
        switch (nPos) {
            case 0:
                nType = FansRankManager.LevelType.GLAMOUR;
                break;
            case 1:
                nType = FansRankManager.LevelType.FORTURN;
                break;
            case 2:
                nType = FansRankManager.LevelType.SHOW;
                break;
            case 3:
                nType = FansRankManager.LevelType.FANS;
                break;
            default:
                break;
        }
        return nType;
    }

    class WealthHolder {
        ImageView iconView;
        TextView infoText;
        TextView levelText;
        ProgressBar progressBar;
        TextView valueText;
        View separator;
    }

    /**
     * The level is drawn as digit images placed around an empty text. The first character of the
     * decimal level goes on the left and the second on the right, so level 27 shows num2 then
     * num7. Only the first two characters are read. Subtracting 48, the character code of '0',
     * turns a digit character into its value.
     */
    public void bindHolder(WealthHolder mHolder, long value, long level, long nextValue, long percent, int RidImg, FansRankManager.LevelType bType) {
        mHolder.iconView.setImageResource(RidImg);
        int nStringID = stringIdFor(bType);
        mHolder.infoText.setText(nStringID);
        String strLevel = level + "";
        mHolder.levelText.setText("");
        if (strLevel.length() > 1) {
            int l = strLevel.charAt(0) - 48;
            int r = strLevel.charAt(1) - 48;
            mHolder.levelText.setCompoundDrawablesWithIntrinsicBounds(digitResource(l), 0, digitResource(
                    r), 0);
        } else {
            int l = strLevel.charAt(0) - 48;
            mHolder.levelText.setCompoundDrawablesWithIntrinsicBounds(digitResource(l), 0, 0, 0);
        }

        // Percents from 1 to 9 are raised to 10, so a small nonzero value still shows some bar.
        // Zero and anything 10 or above are used as is, so 3 becomes 10 and 45 stays 45.
        if (percent == 0 || percent >= 10) {
            mHolder.progressBar.setProgress((int) percent);
        } else {
            mHolder.progressBar.setProgress(10);
        }
        // %,d groups digits with the default locale's separator and %n appends a line separator.
        // So 1234567 becomes 1,234,567 followed by a newline in an English locale.
        String strContent = "%,d%n";
        strContent = String.format(strContent, value);
        mHolder.valueText.setText(strContent + "");
    }

    /**
     * Label string for a level type; a type not listed gets space_glamour.
     */
    public int stringIdFor(FansRankManager.LevelType bType) {
        int nStringID = R.string.space_glamour;
        if (bType == FansRankManager.LevelType.GLAMOUR) {
            nStringID = R.string.space_glamour;
        } else if (bType == FansRankManager.LevelType.FORTURN) {
            nStringID = R.string.space_fortune;
        } else if (bType == FansRankManager.LevelType.SHOW) {
            nStringID = R.string.space_show;
        } else if (bType == FansRankManager.LevelType.FANS) {
            nStringID = R.string.space_fans_value;
        }
        return nStringID;
    }

    /**
     * Maps a single digit to its num0 to num9 drawable. Any other value, such as the -3 produced
     * from a '-' in a negative level, gives num0.
     */
    private int digitResource(long n) {
        int result = R.drawable.num0;
        if (n == 0) {
            result = R.drawable.num0;
        } else if (n == 1) {
            result = R.drawable.num1;
        } else if (n == 2) {
            result = R.drawable.num2;
        } else if (n == 3) {
            result = R.drawable.num3;
        } else if (n == 4) {
            result = R.drawable.num4;
        } else if (n == 5) {
            result = R.drawable.num5;
        } else if (n == 6) {
            result = R.drawable.num6;
        } else if (n == 7) {
            result = R.drawable.num7;
        } else if (n == 8) {
            result = R.drawable.num8;
        } else if (n == 9) {
            result = R.drawable.num9;
        }
        return result;
    }
}
