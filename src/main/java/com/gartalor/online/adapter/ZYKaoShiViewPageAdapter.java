/*
 * Drives a ViewPager of exam questions with one page per entry in questions, each built by
 * inflating one item layout and filling one of three panels: a nested pager of sub-questions, a
 * choice question, or a written (subjective) answer. Saved answers, self-scores and answer images
 * are read from and written to local records through LocalDataDao and ChooseTikuRecord. The
 * pending maps are shared with the caller and are written into records, then emptied, when a
 * sub-question page changes. The host talks to the pages through numbered Handler messages, so
 * setHandler must be called before pages are bound or touched. The class also receives AudioPlayer
 * callbacks and updates the cached page whose index they carry.
 */
package com.gartalor.online.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.IPlayer;
import com.aliyun.vodplayerview.constants.PlayParameter;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.gartalor.online.R;
import com.gartalor.online.activity.ZYApplication;
import com.gartalor.online.api.AppConstants;
import com.gartalor.online.api.AppPreferences;
import com.gartalor.online.been.ZYTiKuKaoShi;
import com.gartalor.online.been.ZYTiKuKaoShi.ZYExplainBean;
import com.gartalor.online.been.ZYTiKuKaoShi.ZYTiKuKaoShiBean;
import com.gartalor.online.been.ZYTiKuKaoShi.ZYTiKuKaoShiChoiceBean;
import com.gartalor.online.been.ZYTiKuKaoShi.ZYTiKuKaoShiImageBean;
import com.gartalor.online.been.event.UploadErrorEvent;
import com.gartalor.online.customview.ZYMyImageView;
import com.gartalor.online.customview.ZYScrollEditText;
import com.gartalor.online.customview.ZYScrollLinearLayoutManager;
import com.gartalor.online.photoview.PhotoView;
import com.gartalor.online.photoview.PhotoViewAttacher;
import com.gartalor.online.provider.ChooseTikuRecord;
import com.gartalor.online.provider.LocalDataDao;
import com.gartalor.online.skin.ChoiceStyler;
import com.gartalor.online.utils.ActivityNavigator;
import com.gartalor.online.utils.AudioPlayer;
import com.gartalor.online.utils.ListUtils;
import com.gartalor.online.utils.LogUtils;
import com.gartalor.online.utils.StringUtils;
import com.gartalor.online.utils.SubmitButtonBinder;
import com.gartalor.online.utils.glide.ImageLoader;
import com.youth.bannerold.Banner;
import com.youth.bannerold.holder.HolderCreator;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试适配器
 */
public class ZYKaoShiViewPageAdapter extends PagerAdapter implements
		AudioPlayer.AudioPlayerListener {

	/**
	 * Page views keyed by adapter position. instantiateItem fills it and destroyItem removes
	 * entries, so every lookup here returns null for pages the ViewPager has dropped, and the
	 * update methods then return without doing anything.
	 */
	private Map<Integer, View> pageViews = new HashMap<>();
	/**
	 * Holds the first "count" title that updateTitles recorded for each page, so updateCountTexts
	 * can show it again later. The raw text is kept without the "番" suffix.
	 */
	private Map<Integer, String> countTexts = new HashMap<Integer, String>();
	/**
	 * Holds the first "current number" title recorded for each page, in the same way as countTexts
	 * and with the same later replay.
	 */
	private Map<Integer, String> numberTexts = new HashMap<Integer, String>();
	/**
	 * Lists the positions whose titles have already been recorded. Later updateTitles calls for
	 * those positions change the labels but leave countTexts and numberTexts untouched.
	 */
	private List<Integer> initializedPages = new ArrayList<Integer>();
	/**
	 * Lists the positions that have been inflated. instantiateItem reuses a cached view only when
	 * its position is both here and in pageViews, and clearPageViews empties both together.
	 */
	private List<Integer> createdPages = new ArrayList<Integer>();
	/**
	 * Passed into ZYChooseAdapter as the shared store for option taps on choice questions, and
	 * exposed through getChoiceSelections. clearAnswers empties it.
	 */
	private Map<String, List<Integer>> choiceSelections = new HashMap<>();
	/**
	 * Never holds more than one entry. AnswerTextWatcher clears the map before storing the text
	 * being typed, so only the most recently edited question remains.
	 */
	private Map<Integer, String> answerTexts = new HashMap<Integer, String>();
	/**
	 * Image names for the current written answer. setupZhuguanItem and saveImageAnswer replace it,
	 * and the photo banner's delete handler removes entries from it. It stays null until one of
	 * these runs.
	 */
	List<String> answerImageList;
	/**
	 * The caller supplies this through setPendingChoices, so both sides share the same map.
	 * saveChoices empties it after writing, and the caller then sees an empty map too.
	 */
	private Map<String, List<Integer>> pendingChoices = new HashMap<String, List<Integer>>();
	private Map<Integer, String> pendingAnswers = new HashMap<Integer, String>();
	private List<String> pendingImages = new ArrayList<String>();
	private List<ZYTiKuKaoShiBean> questions;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Set by setCurrentPosition. It decides which question goNextSub, resetSubAdapter,
	 * refreshQuestions and the parsing button act on, which may differ from the page that was
	 * bound last.
	 */
	private int currentPosition;
	private int dirId;
	/**
	 * Target of every message this adapter posts. Nothing checks it for null, so it must be set
	 * before any page is bound or clicked.
	 */
	Handler handler;
	private boolean isPreviewing = false;
	private boolean isFinished = false;
	private boolean isLocalMode;
	private View primaryView;

	/**
	 * Null when the three-argument constructor is used. The audio controls built in setupAudioItem
	 * call it without a check.
	 */
	private AudioPlayer playerController;
	/**
	 * Index of the sub-question shown in the nested pager. SubPageChangeListener, goNextSub and
	 * setSubPage update it, and getSubSbjId reads it.
	 */
	private int subIndex;
	private int examType;
	private int examMode;
	private int questionMode;
	private String eSubjectId;
	private String fourColumnId;
	/**
	 * The sub-question adapter most recently created. Every page with sub-questions that gets
	 * bound replaces it, so after the ViewPager binds a neighbouring page it can belong to that
	 * page rather than to currentPosition.
	 */
	private ZYKaoShiXiaoTiViewPageAdapter subAdapter;
	/**
	 * Id of the sub-question last selected in a nested pager. It is copied from the message posted
	 * in SubPageChangeListener.
	 */
	private int lastSbjId = 0;
	private boolean isUnanswered = false;
	private AliyunVodPlayerView videoPlayer;
	private Dialog videoDialog;
	private int scoreMode;
	private int currentSbjId;
	private String submitStatus;
	private boolean isSubmitted = false;
	private boolean showUserAnswer = false;
	private int displayMode;
	int scrollPosition = 0;
	/**
	 * How many upcoming getItemPosition calls should answer POSITION_NONE. notifyDataSetChanged
	 * sets it and getItemPosition counts it down.
	 */
	private int pendingRefreshCount = 0;
	private String tag = "ZYKaoShiViewPageAdapter";

	/**
	 * Leaves playerController null and all mode fields at their defaults (0, false, null), so
	 * pages that need audio cannot be used with this constructor.
	 */
	public ZYKaoShiViewPageAdapter(Context context,
			List<ZYTiKuKaoShiBean> questions, int dirId) {
		// A null list becomes an empty one, so getCount and questions.get never have to handle
		// null from construction.
		if (questions != null) {
			this.questions = questions;
		} else {
			this.questions = new ArrayList<>();
		}
		this.context = context;
		this.dirId = dirId;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Registers this adapter as the AudioPlayer listener when a controller is given, so playback
	 * progress reaches the onDuration, onProgress and related callbacks below.
	 */
	public ZYKaoShiViewPageAdapter(Context context,
			List<ZYTiKuKaoShiBean> questions, int dirId,
			AudioPlayer playerController, int examType, String submitStatus,
			int examMode, int questionMode, boolean isUnanswered,
			int displayMode) {
		if (questions != null) {
			this.questions = questions;
		} else {
			this.questions = new ArrayList<>();
		}
		this.context = context;
		this.dirId = dirId;
		this.examMode = examMode;
		this.questionMode = questionMode;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.playerController = playerController;
		if (playerController != null)
			playerController.setListener(this);
		this.examType = examType;
		this.submitStatus = submitStatus;
		this.isUnanswered = isUnanswered;
		this.displayMode = displayMode;
	}

	/**
	 * A page object is the View itself, because instantiateItem returns the inflated view.
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Together with notifyDataSetChanged, this forces the ViewPager to rebuild pages after a
	 * refresh. For example, with 5 questions the counter starts at 5, and the next 5 calls return
	 * POSITION_NONE, each one decrementing it. Calls after that fall back to the default answer.
	 */
	@Override
	public int getItemPosition(Object object) {
		// 刷新后让每一页都重新创建
		if (pendingRefreshCount > 0) {
			pendingRefreshCount--;
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}

	@Override
	public int getCount() {
		if (null == questions) {
			return 0;
		}
		return questions.size();
	}

	/**
	 * The matching cache entry is removed so that later lookups and audio callbacks for this
	 * position find nothing instead of a detached view.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		pageViews.remove(position);// 在destroyItem这里对缓存的view对象进行清除
	}

	/**
	 * Pages are cached per position but rebound on every call. bindItem runs even for a reused
	 * view, so changes to answers, mode flags or the question list show up whenever a page is
	 * instantiated again.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogUtils.debug(tag, "instantiateItem=" + position);
		View itemView = null;
		// A cached view is reused only if it is also listed in createdPages. clearPageViews
		// empties both, which forces a fresh inflate.
		if (pageViews.size() > 0 && pageViews.containsKey(position)
				&& createdPages.contains(position)) {
			itemView = pageViews.get(position);
		} else {
			itemView = inflater.inflate(R.layout.activity_kaoshi_item, null);
			if (!createdPages.contains(position)) {
				createdPages.add(position);
			}
			pageViews.put(position, itemView);
		}
		// Binding happens before the view is attached, and it can overwrite shared fields such as
		// currentSbjId, examType, eSubjectId and subAdapter with this page's values.
		bindItem(itemView, position);
		// 将View全部加载进来
		container.addView(itemView, null);
		// The returned view is also the key object later passed to isViewFromObject and
		// destroyItem.
		return itemView;
	}

	// 调用父类的notifyDataSetChanged()方法
	@Override
	public void notifyDataSetChanged() {
		// The counter is set before super is called, because the ViewPager asks getItemPosition
		// for each live page during that call.
		pendingRefreshCount = getCount();
		super.notifyDataSetChanged();
	}

	/**
	 * For a sub-question the image is handed to the sub adapter at the current subIndex. Otherwise
	 * the list is rebuilt from the stored record, the new name is appended, message 9 is posted
	 * with the list and the question id, and the image grid is redrawn. Example: record images
	 * "a.jpg,b.jpg" plus name "c.jpg" gives the list [a.jpg, b.jpg, c.jpg].
	 */
	public void saveImageAnswer(int position, String name, boolean isSub,
			ZYKaoShiXiaoTiViewPageAdapter subAdapter) {
		if (isSub && subAdapter != null) {
			subAdapter.addSelectedImage(subIndex, name);
		} else {
			if (answerImageList == null) {
				answerImageList = new ArrayList<String>();
			}
			ZYTiKuKaoShiBean model = questions.get(position);
			int sbjId = model.getSbjId();
			ChooseTikuRecord record = LocalDataDao.getQuestionById(context, sbjId);
			// The stored record is the source of truth. When it has no images, the in-memory list
			// is cleared first, so entries left in memory from another question are not carried
			// over.
			if (record != null && !TextUtils.isEmpty(record.data0)) {
				answerImageList = StringUtils.split(record.data0, ",");
			} else {
				answerImageList.clear();
			}

			answerImageList.add(name);
			Message msg = handler.obtainMessage();
			msg.what = 9;
			msg.obj = answerImageList;
			msg.arg1 = sbjId;
			handler.sendMessage(msg);

			// The grid is redrawn only if this page is still cached. It gets a copy of the list,
			// so later changes to answerImageList do not change the grid's data.
			if (pageViews.get(position) != null) {
				RecyclerView grid = (RecyclerView) pageViews.get(position)
						.findViewById(R.id.zhuguan_gridview);

				List<String> tempList = new ArrayList<String>(answerImageList);
				// This path uses a three-column grid, while setupZhuguanItem first builds the same
				// grid with a horizontal linear layout.
				grid.setLayoutManager(new GridLayoutManager(context, 3));
				PhotoGridAdapter adapter = new PhotoGridAdapter(context,
						R.layout.item_kaoshi_phoneview, tempList);
				grid.setAdapter(adapter);
			}
		}
	}

	/**
	 * Only one map is written per call, and choices win over text answers. subAdapter must already
	 * exist because its selections are cleared right after saving.
	 */
	public void submitPending(int sbjId) {
		if (pendingChoices.size() > 0) {
			saveChoices(pendingChoices, sbjId);
			subAdapter.clearSelections();
		} else if (pendingAnswers.size() > 0) {
			saveAnswers(pendingAnswers, sbjId);
			subAdapter.clearSelections();
		}
	}

	/**
	 * Outside practice mode this moves the nested pager forward, or posts message 1 when already
	 * on the last sub-question. Example: with subSize 3 and subIndex 2 it posts the message; with
	 * subIndex 1 it moves to page 2. In practice mode it saves pending choices and rebuilds the
	 * sub adapter so its pages show the newly saved record.
	 */
	public void goNextSub(ViewPager pager, int subSize) {
		if (!AppPreferences.isViewParsingOn()) {
			if (subIndex < subSize - 1) {
				pager.setCurrentItem(++subIndex);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		} else {
			if (pendingChoices.size() > 0) {
				saveChoices(pendingChoices,
						questions.get(currentPosition).getSbjId());
			}
			// The index is read before setAdapter, because installing a new adapter resets the
			// pager. It is restored afterwards so the user stays on the same sub-question.
			int curIndex = pager.getCurrentItem();
			subAdapter = new ZYKaoShiXiaoTiViewPageAdapter(
					context,
					pager,
					questions.get(currentPosition).getSbjSubContentList(),
					questions.get(currentPosition).getSbjId(),
					questions.get(currentPosition).getSbjType(), questions
							.get(currentPosition).getScore(), dirId, examType,
					eSubjectId, fourColumnId, submitStatus, examMode,
					questionMode, isUnanswered, displayMode);
			this.subAdapter.setHandler(handler);
			// Review mode on the sub adapter gets this adapter's isSubmitted flag, while the sub
			// adapter's setSubmitted gets isFinished. The same mapping is repeated everywhere a
			// sub adapter is built.
			this.subAdapter.setReviewMode(isSubmitted);
			this.subAdapter.setShowUserAnswer(showUserAnswer);
			this.subAdapter.setSubmitted(isFinished);

			pager.setAdapter(subAdapter);
			pager.setCurrentItem(curIndex);
		}
	}

	/**
	 * Saves pending choices under the parent id of the question at currentPosition. Pending text
	 * answers are not touched here.
	 */
	public void savePendingChoices() {
		if (pendingChoices.size() > 0) {
			saveChoices(pendingChoices, questions.get(currentPosition).getSbjId());
		}
	}

	public View getPrimaryView() {
		return primaryView;
	}

	public void setPreviewEnabled(boolean enabled) {
		isPreviewing = enabled;
	}

	public boolean isPreviewEnabled() {
		return isPreviewing;
	}

	/**
	 * When finished, the answer and parsing buttons on choice pages and the subjective answer
	 * button are hidden, and the flag is passed to each new sub adapter.
	 */
	public void setFinished(boolean finished) {
		isFinished = finished;
	}

	public void setLocalMode(boolean local) {
		isLocalMode = local;
	}

	/**
	 * The map is stored by reference and not copied. Saves made by this adapter clear the caller's
	 * map as well.
	 */
	public void setPendingChoices(Map<String, List<Integer>> pendingChoices) {
		this.pendingChoices = pendingChoices;
	}

	public void setPendingAnswers(Map<Integer, String> pendingAnswers) {
		this.pendingAnswers = pendingAnswers;
	}

	public void setPendingImages(List<String> pendingImages) {
		this.pendingImages = pendingImages;
	}

	/**
	 * The page at currentPosition must be in pageViews, otherwise the lookup below fails. The new
	 * sub adapter re-reads the question's sub list, and then the pager is moved to subIndex.
	 */
	public void resetSubAdapter(int subIndex) {
		ViewPager subPager = (ViewPager) pageViews.get(currentPosition)
				.findViewById(R.id.kaoshi_item_viewpage);
		subAdapter = new ZYKaoShiXiaoTiViewPageAdapter(context, subPager,
				questions.get(currentPosition).getSbjSubContentList(),
				questions.get(currentPosition).getSbjId(), questions
						.get(currentPosition).getSbjType(), questions.get(
						currentPosition).getScore(), dirId, examType,
				eSubjectId, fourColumnId, submitStatus, examMode, questionMode,
				isUnanswered, displayMode);
		this.subAdapter.setHandler(handler);
		this.subAdapter.setReviewMode(isSubmitted);
		this.subAdapter.setShowUserAnswer(showUserAnswer);
		this.subAdapter.setSubmitted(isFinished);
		subPager.setAdapter(subAdapter);

		subPager.setCurrentItem(subIndex);
	}

	/**
	 * The list is replaced without calling notifyDataSetChanged. Only the nested pager of the
	 * current page is rebuilt, and if that page is not cached the method returns after just
	 * swapping the list.
	 */
	public void refreshQuestions(List<ZYTiKuKaoShiBean> subList, int subIndex) {
		questions = subList;
		if (pageViews.get(currentPosition) == null)
			return;

		ViewPager subPager = (ViewPager) pageViews.get(currentPosition)
				.findViewById(R.id.kaoshi_item_viewpage);
		subAdapter = new ZYKaoShiXiaoTiViewPageAdapter(context, subPager,
				questions.get(currentPosition).getSbjSubContentList(),
				questions.get(currentPosition).getSbjId(), questions
						.get(currentPosition).getSbjType(), questions.get(
						currentPosition).getScore(), dirId, examType,
				eSubjectId, fourColumnId, submitStatus, examMode, questionMode,
				isUnanswered, displayMode);
		this.subAdapter.setHandler(handler);
		this.subAdapter.setReviewMode(isSubmitted);
		this.subAdapter.setShowUserAnswer(showUserAnswer);
		this.subAdapter.setSubmitted(isFinished);
		subPager.setAdapter(subAdapter);

		subPager.setCurrentItem(subIndex);
	}

	/**
	 * Moves the nested pager of a cached page and then stores the sub-question it shows as
	 * subIndex. Example: childIndex 3 gives subIndex 3, and childIndex equal to the sub count
	 * (sent when paging back) gives the last sub-question.
	 */
	public void setSubPage(int parentIndex, int childIndex) {
		if (pageViews.get(parentIndex) == null)
			return;
		ViewPager subPager = (ViewPager) pageViews.get(parentIndex)
				.findViewById(R.id.kaoshi_item_viewpage);
		if (subPager != null) {
			subPager.setCurrentItem(childIndex);
			// Assigned after setCurrentItem, so this value is the one that remains even if the
			// page listener updated subIndex during that call.
			subIndex = subPager.getCurrentItem();
		}
	}

	public void setSubmitted(boolean submitted) {
		isSubmitted = submitted;
	}

	public void setShowUserAnswer(boolean showUserAnswer) {
		this.showUserAnswer = showUserAnswer;
	}

	/**
	 * Clears only the in-memory answer stores. The pending maps and local records are left as they
	 * are.
	 */
	public void clearAnswers() {
		choiceSelections.clear();
		answerTexts.clear();
		if (answerImageList != null) {
			answerImageList.clear();
		}
	}

	/**
	 * Stops and destroys the explanation video player if one was created, and passes the release
	 * on to the current sub adapter.
	 */
	public void releasePlayer() {
		if (videoPlayer != null) {
			videoPlayer.onStop();
			videoPlayer.onDestroy();
		}
		if (subAdapter != null) {
			subAdapter.releasePlayer();
		}
	}

	public Map<String, List<Integer>> getChoiceSelections() {
		return choiceSelections;
	}

	public Map<Integer, String> getAnswerTexts() {
		return answerTexts;
	}

	public List<String> getAnswerImageList() {
		// When no image list exists yet, a new empty list is returned but not stored, so adding to
		// it has no effect on the adapter.
		return answerImageList == null ? new ArrayList<String>() : answerImageList;
	}

	/**
	 * An sbjId of -1 selects the sub-question at subIndex inside the question at subPosition.
	 * getSubSbjId returns 0 when that index is out of range. Pending image names are saved
	 * comma-joined.
	 */
	public void submitAnswer(int parentId, int sbjId, int subPosition) {
		// sbjId 为 -1 时取当前子试题
		if (sbjId == -1) {
			saveSubAnswer(parentId, getSubSbjId(subPosition), StringUtils.join(pendingImages, ","));
		} else {
			saveSubAnswer(parentId, sbjId, StringUtils.join(pendingImages, ","));
		}
	}

	/**
	 * After this call the next instantiateItem inflates a new view for every position.
	 */
	public void clearPageViews() {
		pageViews.clear();
		createdPages.clear();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public int getLastSbjId() {
		return lastSbjId;
	}

	public int getSubIndex() {
		return subIndex;
	}

	/**
	 * The held list is cleared before being replaced. If kaoShiList is the same object, or a
	 * caller still holds the old list, that list is emptied as well.
	 */
	public void setQuestions(List<ZYTiKuKaoShiBean> kaoShiList) {
		questions.clear();
		questions = kaoShiList;
		this.notifyDataSetChanged();
	}

	public void resetSubIndex() {
		subIndex = 0;
	}

	/**
	 * 初始化音频播放区域
	 *
	 * @param views
	 * @param pageIndex
	 */
	private void setupAudioItem(View views, int pageIndex,
			ItemViews itemViewTag, final ZYTiKuKaoShiBean question) {
		// Wires up the audio bar of a page. Every listener captures pageIndex, so the shared
		// player can tell which page owns playback. The pause icon starts hidden and the time bar
		// starts at zero.
		LinearLayout audioLayout = (LinearLayout) views
				.findViewById(R.id.kaoshi_xiaoti_item_audio);
		itemViewTag.audioLayout = audioLayout;

		itemViewTag.pauseImage = (ImageView) views.findViewById(R.id.pause);
		itemViewTag.playImage = (ImageView) views.findViewById(R.id.play);
		itemViewTag.startTimeText = (TextView) views
				.findViewById(R.id.tv_start_time);
		itemViewTag.endTimeText = (TextView) views
				.findViewById(R.id.tv_end_time);

		itemViewTag.pauseImage.setVisibility(View.INVISIBLE);
		itemViewTag.playImage.setVisibility(View.VISIBLE);

		itemViewTag.timeBar = (DefaultTimeBar) views
				.findViewById(R.id.exo_progress);
		itemViewTag.audioTitleText = (TextView) views
				.findViewById(R.id.exo_title);
		itemViewTag.timeBar.setPosition(0);

		itemViewTag.progressBar = (SeekBar) views
				.findViewById(R.id.progressbar);
		itemViewTag.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// A drag by the user seeks only when this page's audio is the one playing. If
				// another page's audio is playing, the player's progress is reset to zero instead.
				if (fromUser) {
					if (playerController.getPlayingIndex() == pageIndex) {
						playerController.setPlayingIndex(pageIndex);
						playerController.seekTo(seekBar.getProgress());
					} else {
						playerController.setProgress(0);
					}
				}
			}
		});
		if (!TextUtils.isEmpty(question.getWmaFileName())) {
			itemViewTag.audioTitleText.setText(question.getWmaFileName());
		}

		itemViewTag.pauseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playerController.pause();
			}
		});
		itemViewTag.playImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous page's time bar and start-time label are reset before a new source
				// starts, so stale progress does not stay on that page.
				resetAudioProgress(playerController.getPlayingIndex());

				// In local mode the file name is the last path segment, looked up in the directory
				// for dirId. Example: a path "audio/x/a.mp3" is looked up as "<local dir>/a.mp3".
				// If that file is missing, playback falls back to the network address.
				if (isLocalMode) {
					String[] items = question.getWmaFilePath().split("/");

					String path = LocalDataDao.getPaperLocalPath(context, dirId) + "/"
							+ (items.length > 0 ? items[items.length - 1]
									: question.getWmaFilePath());
					File model = new File(path);
					if (model.exists()) {
						playerController.play(model.getAbsolutePath());
					} else {
						// A path that does not start with "http" is treated as relative and
						// prefixed with the configured base URL.
						String wma = question.getWmaFilePath().startsWith(
								"http") ? question.getWmaFilePath()
								: AppPreferences.getBaseUrl()
										+ question.getWmaFilePath();
						playerController.play(wma);
					}
				} else {
					String wma = question.getWmaFilePath().startsWith("http") ? question
							.getWmaFilePath()
							: AppPreferences.getBaseUrl() + question.getWmaFilePath();
					playerController.play(wma);
				}
				// The playing index is recorded after play is called. The seek handler above and
				// the player's callbacks rely on it to find this page.
				playerController.setPlayingIndex(pageIndex);
			}
		});
		itemViewTag.audioLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * 绑定 试题 内容中的文字以及图片
	 * 
	 * @param question
	 * @param recycler
	 */
	private void bindContentList(final ZYTiKuKaoShiBean question,
			RecyclerView recycler) {

		// Renders the question stem: items with QType "1" become HTML text and items with QType
		// "2" become images loaded through loadImage. For any other type neither view's visibility
		// is changed.
		List<ZYTiKuKaoShiImageBean> contentList = question.getSbjContentList();
		CommonAdapter jiexiAdapter = new CommonAdapter<ZYTiKuKaoShiImageBean>(
				context, R.layout.activity_kaoshi_content_item, contentList) {
			@Override
			protected void convert(ViewHolder holder,
					ZYTiKuKaoShiImageBean explainBean, int position) {
				// 判断 题目类型 文字还是图片
				TextView contentText = (TextView) holder
						.getView(R.id.content_text);
				ImageView contentImg = (ZYMyImageView) holder
						.getView(R.id.content_img);
				if (explainBean.getQType().equals("1")) { // 文字
					contentText.setVisibility(View.VISIBLE);
					// ChoiceStyler applies the current skin before the text is set.
					ChoiceStyler.styleContentText(context, contentText); // 换肤
					contentImg.setVisibility(View.GONE);
					contentText.setText(Html.fromHtml(explainBean.getQContent()));
				} else if (explainBean.getQType().equals("2")) {// 图片
					contentImg.setVisibility(View.VISIBLE);
					contentText.setVisibility(View.GONE);
					if (explainBean.getQContent() != null) {
						final String url = explainBean.getQContent();
						loadImage(url, contentImg);
					}
				}
				// The delete marker is hidden by default and shown only for the deletable exam
				// type when the question's isActive value is "1".
				TextView tvDeleteBg = (TextView) holder
						.getView(R.id.delete_bg);
				tvDeleteBg.setVisibility(View.GONE);
				if (examType == AppConstants.EXAM_TYPE_DELETABLE && TextUtils.equals("1",question.getIsActive())) {
					tvDeleteBg.setVisibility(View.VISIBLE);
				}
			}
		};

		// The content adapter is wrapped in LoadMoreWrapper before being attached, in the same way
		// as the other lists in this class.
		LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(jiexiAdapter);
		recycler.setAdapter(loadMoreWrapper);
	}

	/**
	 * 显示图片的对话框
	 *
	 * @param url
	 * @param mFile
	 */
	private void showPhotoDialog(String url, File mFile) {
		// Full-screen zoomable preview of one image. In local mode it loads the given file and
		// ignores url. Otherwise a relative url gets the base URL prefix. A tap on the photo
		// closes the dialog.
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_NoTitleBar_Fullscreen);
		PhotoView image = new PhotoView(context);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		image.setLayoutParams(params);

		if (isLocalMode) {
			RequestBuilder<Drawable> requestBuilder =  Glide.with(context)
					.load(mFile)
					.error(R.drawable.bit_map);
			requestBuilder.into(image);
		} else {
			if (!url.startsWith("http")) {
				url = AppPreferences.getBaseUrl() + url;
			}


			RequestBuilder<Drawable> requestBuilder =   Glide.with(context)
					.load(url)
					.error(R.drawable.bit_map);
			requestBuilder.into(image);
		}

		ChoiceStyler.styleContentImage(context, image);

		dialog.setContentView(image);
		dialog.show();

		image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Full-screen swipeable gallery over the grid adapter's own list. BannerPageHolder deletes
	 * images from that list, so the grid below changes when an image is removed.
	 */
	private void showPhotoBanner(List<String> models, int index,
			PhotoGridAdapter adapter) {
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);

		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.common_photo_dialog, null);
		Banner bannerPhotoDialog = (Banner) dialogView
				.findViewById(R.id.bannerPhotoDialog);
		bannerPhotoDialog
				.setImageLoader(new BannerPageHolder(this, dialog, models,
						bannerPhotoDialog, adapter));
		bannerPhotoDialog.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
				// Records the page index reported while scrolling. BannerPageHolder reads
				// scrollPosition to decide which image a tap deletes.
				scrollPosition = i;
			}

			@Override
			public void onPageSelected(int i) {

			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
		bannerPhotoDialog
				.reset()
				.setImages(models)
				.start();
		bannerPhotoDialog.startAutoPlay();
		bannerPhotoDialog.setCurrentItem(index + 1);
		dialog.setContentView(dialogView);
		dialog.show();

	}

	/**
	 * 主观题绑定作答
	 * 
	 * @param views
	 * @param itemViewTag
	 * @param question
	 * @param tikuRecord
	 */
	private void bindZhuguanAnswer(View views, ItemViews itemViewTag,
			ZYTiKuKaoShiBean question, ChooseTikuRecord tikuRecord) {
		// Opens the reference-answer panel of a written question. The shown answer comes from the
		// server copy when showUserAnswer is set, otherwise from the local record, and "未作答" is
		// shown when neither has text. scoreEdit and cankaoLayout must already be set, which
		// setupZhuguanItem does before any call.
		itemViewTag.answerLayout = (LinearLayout) views
				.findViewById(R.id.zhuguan_answer_layout);
		itemViewTag.answerLayout.setVisibility(View.VISIBLE);
		itemViewTag.zhuguanAnswerList = (RecyclerView) views
				.findViewById(R.id.kaoshi_zhuguan_answer_list);

		ZYScrollLinearLayoutManager manager1 = new ZYScrollLinearLayoutManager(
				context);
		manager1.setScrollEnabled(false);
		itemViewTag.zhuguanAnswerList.setLayoutManager(manager1);
		itemViewTag.zhuguanAnswerList.setItemAnimator(new DefaultItemAnimator());
		itemViewTag.zhuguanAnswerList.setNestedScrollingEnabled(false);

		final ZYScrollLinearLayoutManager manager = new ZYScrollLinearLayoutManager(
				context);
		manager.setScrollEnabled(false);
		String userAnswerList = "未作答";
		if (showUserAnswer) {
			String userScore = question.getUserScore();
			itemViewTag.scoreEdit.setText(TextUtils.isEmpty(userScore) ? "" : userScore);
			userAnswerList = TextUtils.isEmpty(question.getUserAnswer()) ? "未作答"
					: question.getUserAnswer();
		} else {
			userAnswerList = TextUtils.isEmpty(tikuRecord.userAnswer) ? "未作答"
					: tikuRecord.userAnswer;
		}
		// For the numbered exam type, except the two letter-answer subjects, the answer goes
		// through letterToNumber. That call only maps a single letter, so "C" becomes "3" while
		// "AC" or "未作答" stays unchanged.
		if (examType == AppConstants.EXAM_TYPE_NUMBERED
				&& !TextUtils.equals(eSubjectId, AppConstants.SUBJECT_ID_LETTER_ANSWER)
				&& !TextUtils.equals(eSubjectId, AppConstants.SUBJECT_ID_LETTER_ANSWER_ALT)) {
			//数字
			if (TextUtils.equals(userAnswerList, "未作答")) {
				itemViewTag.answerEdit.setHint(userAnswerList);
			} else {
				itemViewTag.answerEdit.setText(letterToNumber(userAnswerList));
			}
		} else {
			// Text is filled in only when the field is empty, so an answer already typed or loaded
			// is not overwritten.
			if (TextUtils.isEmpty(itemViewTag.answerEdit.getText().toString()) && !TextUtils.isEmpty(userAnswerList)) {
				if (TextUtils.equals(userAnswerList, "未作答")) {
					itemViewTag.answerEdit.setHint(userAnswerList);
				} else {
					itemViewTag.answerEdit.setText(userAnswerList);
				}
			}
		}
		// Once the panel has been opened the answer field can no longer take focus, so it becomes
		// read-only for the rest of this binding.
		itemViewTag.answerEdit.setFocusable(false);
		itemViewTag.answerEdit.setFocusableInTouchMode(false);

		LinearLayout llParsing = (LinearLayout) views
				.findViewById(R.id.llZGParsing);
		TextView tvParsing = (TextView) views.findViewById(R.id.tvZGParsing);
		ImageView ivParsing = (ImageView) views.findViewById(R.id.ivZGParsing);
		// The add-image control and the image grid are always hidden while the reference panel is
		// bound.
		views.findViewById(R.id.llAddImg).setVisibility(View.GONE);
		views.findViewById(R.id.zhuguan_gridview).setVisibility(View.GONE);
		// Display modes 2 and 3 show only the parsing banner and hide the answer section. Other
		// modes fill the list from the answer list when present, and otherwise from the
		// explanation list.
		if (displayMode == 2 || displayMode == 3) {
			llParsing.setVisibility(View.VISIBLE);
			views.findViewById(R.id.rlTheAnswer)
					.setVisibility(View.GONE);
			itemViewTag.cankaoLayout.setVisibility(View.GONE);
			itemViewTag.answerLayout.setVisibility(View.GONE);
			itemViewTag.zhuguanAnswerList.setVisibility(View.GONE);
			ChoiceStyler.styleParsingText(context, tvParsing);
			ChoiceStyler.styleParsingIcon(context, ivParsing);
			ChoiceStyler.styleParsingLayout(context, llParsing);
		} else {
			if (question.getAnswerList() != null) {
				bindExplainList(question, itemViewTag.zhuguanAnswerList, true);
			} else if (question.getExplain() != null) {
				bindExplainList(question, itemViewTag.zhuguanAnswerList, false);
			}
		}
	}

	/**
	 * isTextAnswer chooses the question's answer list over its explanation list. Text items for
	 * the numbered exam type (except the two letter-answer subjects) go through letterToNumber
	 * without HTML parsing. All other text items are parsed as HTML.
	 */
	private void bindExplainList(final ZYTiKuKaoShiBean question,
			RecyclerView recycler, boolean isTextAnswer) {
		List<ZYExplainBean> jiexiList;
		if (isTextAnswer) {
			jiexiList = question.getAnswerList();
		} else {
			jiexiList = question.getExplainList();
		}

		CommonAdapter jiexiAdapter = new CommonAdapter<ZYExplainBean>(context,
				R.layout.activity_kaoshi_content_item, jiexiList) {
			@Override
			protected void convert(ViewHolder holder,
					ZYExplainBean explainBean, int position) {
				if (explainBean.getQType().equals("1")) {
					final TextView contentText = (TextView) holder
							.getView(R.id.content_text);
					contentText.setVisibility(View.VISIBLE);
					if(examType == AppConstants.EXAM_TYPE_NUMBERED && !TextUtils.equals(eSubjectId, AppConstants.SUBJECT_ID_LETTER_ANSWER)
							&& !TextUtils.equals(eSubjectId, AppConstants.SUBJECT_ID_LETTER_ANSWER_ALT)){
						contentText.setText(letterToNumber(explainBean.getQContent()));
					}else{
						contentText.setText(Html.fromHtml(explainBean.getQContent()));
					}
				} else if (explainBean.getQType().equals("2")) {

					final ImageView contentImg = (ZYMyImageView) holder
							.getView(R.id.content_img);
					contentImg.setVisibility(View.VISIBLE);
					if (explainBean.getQContent() != null) {
						final String url = explainBean.getQContent();
						loadImage(url, contentImg);
					}
				}
			}
		};

		LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(jiexiAdapter);

		recycler.setAdapter(loadMoreWrapper);
	}

	/**
	 * The dialog and the player are created once and reused. Later calls only swap the sources,
	 * rewind, and reattach the dismiss and key listeners. The setup writes the global
	 * PlayParameter fields, which affects anything else that reads them.
	 */
	private void playVideo(String videoPath, String highPath, String midPath) {
		if (videoDialog == null || videoPlayer == null){
			videoDialog = new Dialog(context,
					android.R.style.Theme_Black_NoTitleBar_Fullscreen);

			View dialogView = inflater.inflate(R.layout.shipinjiexi_dialog, null);

			videoPlayer = (AliyunVodPlayerView) dialogView
					.findViewById(R.id.view_jixi_player);
			videoPlayer.setKeepScreenOn(true);
			videoPlayer.setIsAllow(true);

		 	PlayParameter.PLAY_PARAM_URL = videoPath;
			PlayParameter.PLAY_PARAM_TYPE = "localSource";


			// The playing cache path points at a folder on external storage, and the first
			// argument passed to setPlayingCache is false.
			String savePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/test_save_cache";

			videoPlayer.setPlayingCache(false, savePath, 60 * 60, 300);


			videoPlayer.setTheme(AliyunVodPlayerView.Theme.Orange);
			videoPlayer.setAutoPlay(true);
			videoPlayer.setCoverResource(R.drawable.video_bg_gif, true);
			videoPlayer.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
			// Playback over mobile data is allowed when the wifi-only preference is off, or when
			// the application reports auto-login.
			videoPlayer.setAllow4GPlay(!AppPreferences.getPlayWifi() || ZYApplication.getInstance().isAutoLogin());

			videoPlayer.setIsSimpleModel(true);
			videoPlayer.setOnPlayerBackListener(new AliyunVodPlayerView.OnPlayerBackListener() {
				@Override
				public void onBack() {
					if (videoDialog != null)
						if (videoDialog.isShowing())
							videoDialog.dismiss();
				}
			});

			videoDialog.setContentView(dialogView);
		}
		// 设置多码流源
		String videoUrl = AppPreferences.getPlayProtocol() + "://" + AppPreferences.getSiteType() + "/" + videoPath + "/" + "low.m3u8";
		String videoUrl1 = AppPreferences.getPlayProtocol() + "://" + AppPreferences.getSiteType() + "/" + highPath;
		String videoUrl2 = AppPreferences.getPlayProtocol() + "://" + AppPreferences.getSiteType() + "/" + midPath;

		videoPlayer.setPlayTypeUrl(videoUrl1, videoUrl2, "", "");

		videoPlayer.setUrlOrLocalSource(videoUrl, "");
		// The player is reused between videos, so every open starts from position zero.
		videoPlayer.seekTo(0);
		videoPlayer.setCurrentPosition(0);

		// These listeners are set again on every call and replace the previous ones. Dismissing
		// the dialog pauses playback without releasing the player.
		videoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(videoPlayer!= null){
					videoPlayer.pause();
				}

			}
		});
		videoDialog.show();

		videoDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back is given to the player first. If the player does not consume it, the dialog
				// is closed and playback paused. Returning false lets the dialog's default key
				// handling run as well.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					if(videoPlayer != null){
						if(!videoPlayer.onBackPressed()){
							videoDialog.dismiss();
							videoPlayer.pause();
						}
					}else{
						videoDialog.dismiss();
					}


				}
				return false;
			}
		});

	}

	/**
	 * 绑定选择作答列表
	 *
	 * @param question
	 * @param recycler
	 */
	public void bindChoiceOptions(final ZYTiKuKaoShiBean question,
			RecyclerView recycler) {

		// Read-only option list used when showUserAnswer is set. ZYChooseParsingAdapter receives
		// the submission flag and the question instead of any saved selection.
		List<ZYTiKuKaoShiChoiceBean> sbjList = question.getSbjList();
		CommonAdapter kaoshiAdapter = new ZYChooseParsingAdapter(context,
				R.layout.activity_kaoshi_option_item, sbjList, isSubmitted,
				question, examType, eSubjectId);
		final LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(
				kaoshiAdapter);
		recycler.setAdapter(loadMoreWrapper);
	}

	/**
	 * 绑定选项列表
	 *
	 * @param question
	 * @param selects
	 *            已选的选项序号
	 * @param recycler
	 */
	public void bindSelectedOptions(final ZYTiKuKaoShiBean question, List<String> selects,
			RecyclerView recycler) {

		// Builds the interactive option list with the given preselection. A question without
		// options leaves the RecyclerView as it was.
		final List<ZYTiKuKaoShiChoiceBean> sbjList = question.getSbjList();

		if (sbjList == null) {
			return;
		}

		// Numeric indexes go to selectList, and their letters from ChoiceStyler.indexToLetter are
		// appended to sb. Entries that are not numbers are skipped silently, so ["0","x","2"]
		// gives the indexes [0, 2].
		final List<Integer> selectList = new ArrayList<Integer>();
		final StringBuilder sb = new StringBuilder();
		if (selects != null) {
			for (int i = 0; i < selects.size(); i++) {

				try {
					selectList.add(Integer.valueOf(selects.get(i)));
					sb.append(ChoiceStyler.indexToLetter(selects
							.get(i)));
				} catch (NumberFormatException e) {

				}
			}
		}

		// choiceSelections and handler are passed in so that taps inside ZYChooseAdapter are
		// recorded in this adapter's shared map.
		final CommonAdapter kaoshiAdapter = new ZYChooseAdapter(context,
				R.layout.activity_kaoshi_option_item, sbjList, isSubmitted,
				selects, selectList, sb, question, examType, eSubjectId,
				handler, choiceSelections, recycler, false, 0, null,
				0, questionMode);
		final LoadMoreWrapper loadMoreWrapper = new LoadMoreWrapper(
				kaoshiAdapter);
		recycler.setAdapter(loadMoreWrapper);
	}


	/**
	 * 判断是否显示解析
	 *
	 * @param question
	 * @param userAnswer
	 * @param parsingTextView
	 * @return
	 */
	private boolean shouldShowAnalysis(ZYTiKuKaoShiBean question,
			ChooseTikuRecord userAnswer, TextView parsingTextView) {

		// Analysis can appear early only in practice mode. For types 1 and 3 it appears once an
		// answer exists, either a server answer or a local answer that is neither empty nor the
		// "-1" marker that saveChoices writes for an empty selection. For the other types it
		// appears only when the parsing button is visible and the question's mulite-choice flag
		// has been set by tapping that button.
		if (AppPreferences.isViewParsingOn()) {
			if (question.getSbjType() == 1 || question.getSbjType() == 3) {
				if (!TextUtils.isEmpty(question.getUserAnswer())) {
					return true;
				}
				// 本地提交过检验
				if (TextUtils.isEmpty(userAnswer.userAnswer) || TextUtils.equals(userAnswer.userAnswer,"-1") ) {
					// userAnswer must not be null when this line is reached, because its answer
					// field is read without a check.
					return false;
				}
				return true;
			} else {
				boolean flag = false;
				if (parsingTextView.getVisibility() == View.VISIBLE) {
					flag = question.isMuliteChoiceVisible();
				}
				return flag;
			}
		}

		return false;
	}

	/**
	 * 设置单选与多选题布局
	 * @param views
	 * @param index 试题的列表序号
	 * @param itemViewTag
	 * @param question
	 * @param tikuRecord 题记录
	 */
	private void setupXuanzeItem(final View views,final int index,
			final ItemViews itemViewTag, final ZYTiKuKaoShiBean question, final ChooseTikuRecord tikuRecord) {

		// Both the stem list and the option list use non-scrolling layout managers, so the page's
		// outer scroll view handles scrolling.
		itemViewTag.contentList = (RecyclerView) views
				.findViewById(R.id.kaoshi_xuanze_content_list);

		ZYScrollLinearLayoutManager manager = new ZYScrollLinearLayoutManager(
				context);
		manager.setScrollEnabled(false);
		itemViewTag.contentList.setLayoutManager(manager);
		itemViewTag.contentList.setItemAnimator(new DefaultItemAnimator());
		if (question.getSbjContentList() != null) {
			// 绑定 数据
			bindContentList(question, itemViewTag.contentList);
		}

		// 选项
		itemViewTag.optionList = (RecyclerView) views
				.findViewById(R.id.kaoshi_xuanze_option_list);
		ZYScrollLinearLayoutManager manager1 = new ZYScrollLinearLayoutManager(
				context);
		manager1.setScrollEnabled(false);
		itemViewTag.optionList.setLayoutManager(manager1);
		itemViewTag.optionList.setItemAnimator(new DefaultItemAnimator());

		// The preselection comes from one of two sources. If the exam is submitted (status "1")
		// with a server answer, or questionMode is 1, the server letters are used. Otherwise the
		// local record's comma-separated indexes are used, where null or "-1" means no selection.
		if (!showUserAnswer) {
			List<String> selects = new ArrayList<String>();
			if ((TextUtils.equals(submitStatus, "1") && !TextUtils.isEmpty(question.getUserAnswer())) || questionMode == 1) {
				// split("") cuts the letters into single characters, and empty pieces are filtered
				// out. Example: "AC" becomes ["A","C"], and each letter is passed to
				// AppConstants.letterToIndex.
				List<String> result = Arrays.asList(question.getUserAnswer()
						.split(""));
				List<String> userSelects = new ArrayList<String>();
				for (String num : result) {
					if (!TextUtils.isEmpty(num)) {
						userSelects.add(AppConstants.letterToIndex(num));
					}
				}
				selects = userSelects;
				bindSelectedOptions(question, selects, itemViewTag.optionList);
			} else {
				// Example: a stored answer "0,2" preselects the first and third options.
				selects = (tikuRecord.userAnswer == null || (tikuRecord.userAnswer.equals("-1"))) ? new ArrayList<String>()
						: Arrays.asList(tikuRecord.userAnswer.split(","));
				bindSelectedOptions(question, selects, itemViewTag.optionList);
			}

		} else {
			bindChoiceOptions(question, itemViewTag.optionList);
		}

		itemViewTag.parsingText = (TextView) views
				.findViewById(R.id.tv_exam_view_parsing);
		itemViewTag.answerButton = (Button) views
				.findViewById(R.id.btnXuanZeDaYi);
		ChoiceStyler.styleAnswerButton(context, itemViewTag.answerButton);
		ChoiceStyler.styleAnswerButton(context, itemViewTag.parsingText);

		// The answer button is shown when the exam is submitted but not finished, or in practice
		// mode. The isFinished check further down can hide it again.
		if ((isSubmitted && !isFinished) || AppPreferences.isViewParsingOn()) {
			itemViewTag.answerButton.setVisibility(View.VISIBLE);
		} else {
			itemViewTag.answerButton.setVisibility(View.GONE);
		}

		itemViewTag.answerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityNavigator.openQuestionManager(context,
						question.getSbjId(), question.getEDirId(),
						question.getESubjectID(),
						question.getFourColumnID(), displayMode);
			}
		});

		// The parsing button exists only in practice mode and only for types 2 and 4. Tapping it
		// flags the question at currentPosition, not necessarily this page's index, and posts
		// message 13 so the host can rebind.
		if (!AppPreferences.isViewParsingOn()
				|| (question.getSbjType() != 2
						&& question.getSbjType() != 4)) {
			itemViewTag.parsingText.setVisibility(View.GONE);
		} else {
			itemViewTag.parsingText.setVisibility(View.VISIBLE);
			itemViewTag.parsingText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (questions.size() > currentPosition) {
						questions.get(currentPosition)
								.setMuliteChoiceVisible(true);
					}
					Message msg = handler.obtainMessage();
					msg.what = 13;
					handler.sendMessage(msg);
				}
			});
		}
		// A finished exam hides both buttons, overriding the choices made above.
		if (isFinished) {
			itemViewTag.answerButton.setVisibility(View.GONE);
			itemViewTag.parsingText.setVisibility(View.GONE);
		}

		// The answer and explanation section is filled when the exam is submitted or when
		// shouldShowAnalysis allows it. Otherwise it is hidden in the else branch below.
		if (isSubmitted || shouldShowAnalysis(question, tikuRecord,
				itemViewTag.parsingText)) {
			itemViewTag.answerLayout = (LinearLayout) views
					.findViewById(R.id.xuanze_answer_layout);
			itemViewTag.answerLayout.setVisibility(View.VISIBLE);

			final ZYScrollLinearLayoutManager manager2 = new ZYScrollLinearLayoutManager(
					context);
			manager2.setScrollEnabled(false);

			itemViewTag.jiexiList = (RecyclerView) views
					.findViewById(R.id.kaoshi_xuanze_jiexi_list);

			TextView tvAnswerTitle = (TextView) views
					.findViewById(R.id.tvAnswerTitle);
			TextView tvAnswerContent = (TextView) views
					.findViewById(R.id.tvAnswerContent);
			TextView tvMyAnswerTitle = (TextView) views
					.findViewById(R.id.tvMyAnswerTitle);
			TextView tvMyAnswerContent = (TextView) views
					.findViewById(R.id.tvMyAnswerContent);
			TextView tvJieXiTitle = (TextView) views
					.findViewById(R.id.tvJieXiTitle);
			LinearLayout llMySelectTable = (LinearLayout) views
					.findViewById(R.id.llMySelectTable);
			ImageView line = (ImageView) views.findViewById(R.id.line);
			LinearLayout llFeedBack = (LinearLayout) views
					.findViewById(R.id.llFeedBack);
			ImageView ivFeedback = (ImageView) views
					.findViewById(R.id.ivFeedback);
			TextView tvFeedback = (TextView) views
					.findViewById(R.id.tvFeedback);

			if (!isFinished) {
				itemViewTag.answerButton.setVisibility(View.VISIBLE);
			} else {
				itemViewTag.answerButton.setVisibility(View.GONE);
			}

			ChoiceStyler.styleAnswerText(context, tvAnswerTitle);
			ChoiceStyler.styleAnswerText(context, tvAnswerContent);

			ChoiceStyler.styleMyAnswerText(context, tvMyAnswerTitle);
			ChoiceStyler.styleMyAnswerText(context, tvMyAnswerContent);

			ChoiceStyler.styleTitleText(context, tvJieXiTitle);
			ChoiceStyler.styleAnswerPanel(context, llMySelectTable);
			ChoiceStyler.styleDivider(context, line);

			ChoiceStyler.styleFeedbackText(context, tvFeedback);
			ChoiceStyler.styleFeedbackIcon(context, ivFeedback);
			// The feedback tap posts an UploadErrorEvent carrying this page's question id.
			llFeedBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 弹框
					EventBus.getDefault().post(
							new UploadErrorEvent(question.getSbjId()));
				}
			});

			ZYScrollLinearLayoutManager manager3 = new ZYScrollLinearLayoutManager(
					context);
			manager3.setScrollEnabled(false);
			itemViewTag.jiexiList.setLayoutManager(manager3);
			itemViewTag.jiexiList.setItemAnimator(new DefaultItemAnimator());
			itemViewTag.jiexiList.setNestedScrollingEnabled(false);

			// In the default path the shown answer comes from the local record: types up to 4 have
			// their comma indexes turned into letters, so "0,2" shows as "AC". Other types show
			// the raw text. When examMode is 1 or the exam is finished, a non-empty server answer
			// takes priority.
			String userAnser = "未作答";
			if (showUserAnswer) {
				userAnser = TextUtils.isEmpty(question.getUserAnswer()) ? "未作答" : question.getUserAnswer();
			} else {
				if (question.getSbjType() <= 4) {
					userAnser = TextUtils.isEmpty(tikuRecord.userAnswer) || tikuRecord.userAnswer.equals("-1") ? "未作答" : convertIndexToLetters(tikuRecord.userAnswer);
				} else {
					userAnser = TextUtils.isEmpty(tikuRecord.userAnswer) ? "未作答"
							: tikuRecord.userAnswer;
				}
				if ((examMode == 1 || isFinished) && !TextUtils.isEmpty(question.getUserAnswer())) {
					userAnser = question.getUserAnswer();
				}
			}

			tvMyAnswerContent.setText(userAnser);

			// Only the first answer item's raw content is shown as the correct answer, and "无" is
			// shown when the list is empty or null.
			if (ListUtils.isNotEmpty(question.getAnswerList())) {
				tvAnswerContent.setText(question.getAnswerList().get(0)
						.getQContent());
			} else {
				tvAnswerContent.setText("无");
			}

			if (question.getExplainList() != null) {
				// 绑定解析
				bindExplainList(question, itemViewTag.jiexiList, false);
			}
			// The video explanation row is hidden when the lesson has no stream path or when
			// examType is 1008. Its play listener is attached in every case but returns when the
			// path is empty.
			itemViewTag.videoParsingLayout = (LinearLayout) views
					.findViewById(R.id.llVideoParsing);
			if (TextUtils.isEmpty(question.getLessonData().getTsTopUrl()) || examType == 1008) {
				itemViewTag.videoParsingLayout.setVisibility(View.GONE);
			} else {
				TextView xuanze_video_jiexi = (TextView) views
						.findViewById(R.id.xuanze_video_jiexi);
				RelativeLayout rlPlay = (RelativeLayout) views
						.findViewById(R.id.rlPlay);
				ImageView ivPlay = (ImageView) views.findViewById(R.id.ivPlay);
				ChoiceStyler.styleTitleText(context, xuanze_video_jiexi);
				ChoiceStyler.stylePlayButton(context, rlPlay, ivPlay);
			}
			views.findViewById(R.id.rlPlay).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							ZYTiKuKaoShi.LessonBean lesson = question
									.getLessonData();
							if (TextUtils.isEmpty(lesson.getTsTopUrl())) {
								return;
							}
							playVideo(lesson.getTsTopUrl(),
									lesson.getHighPath(), lesson.getMidPath());
						}
					});

			LinearLayout llParsing = (LinearLayout) views
					.findViewById(R.id.llParsing);
			TextView tvParsing = (TextView) views
					.findViewById(R.id.tvParsing);
			ImageView ivParsing = (ImageView) views
					.findViewById(R.id.ivParsing);
			// Display modes 2 and 3 replace the text and video explanations with the parsing
			// banner.
			if (displayMode == 2 || displayMode == 3) {
				llParsing.setVisibility(View.VISIBLE);
				tvJieXiTitle.setVisibility(View.GONE);
				itemViewTag.jiexiList.setVisibility(View.GONE);
				itemViewTag.videoParsingLayout.setVisibility(View.GONE);
				ChoiceStyler.styleParsingText(context, tvParsing);
				ChoiceStyler.styleParsingIcon(context, ivParsing);
				ChoiceStyler.styleParsingLayout(context, llParsing);
			}
		} else {
			// Without analysis the answer section and the answer button stay hidden.
			itemViewTag.answerLayout = (LinearLayout) views
					.findViewById(R.id.xuanze_answer_layout);
			itemViewTag.answerLayout.setVisibility(View.GONE);
			itemViewTag.answerButton.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置主观题布局
	 * @param views
	 * @param index
	 * @param itemViewTag
	 * @param question
	 * @param tikuRecord 题记录
	 */
	private void setupZhuguanItem(View views, final int index,
			final ItemViews itemViewTag, final ZYTiKuKaoShiBean question, final ChooseTikuRecord tikuRecord) {

		// 文字或者图片 的内容列表
		itemViewTag.contentList = (RecyclerView) views
				.findViewById(R.id.kaoshi_zhuguan_content_list);
		// The stem list here uses its default scrolling, with nested scrolling turned off, unlike
		// the choice layout above.
		final ZYScrollLinearLayoutManager manager = new ZYScrollLinearLayoutManager(
				context);
		itemViewTag.contentList.setLayoutManager(manager);
		itemViewTag.contentList.setItemAnimator(new DefaultItemAnimator());
		itemViewTag.contentList.setNestedScrollingEnabled(false);

		// 主观题 相关按钮
		itemViewTag.subjectiveButton = (Button) views
				.findViewById(R.id.btnZhuGuanDaYi);
		itemViewTag.answerEdit = (ZYScrollEditText) views
				.findViewById(R.id.kaoshi_answer_edittext);
		itemViewTag.scoreEdit = (EditText) views
				.findViewById(R.id.kaoshi_answer_xiaoti_scor_edittext);
		itemViewTag.estimateLayout = (LinearLayout) views
				.findViewById(R.id.llEstimate);

		itemViewTag.zipinButton = (Button) views
				.findViewById(R.id.zipin_button);
		itemViewTag.zipinScoreText = (TextView) views
				.findViewById(R.id.kaoshi_zipin_scor_text);
		itemViewTag.addImageView = (ImageView) views
				.findViewById(R.id.ivAddImg);

		TextView tvScoreTitle = (TextView) views
				.findViewById(R.id.tvScoreTitle);
		TextView tvScoreTitleMy = (TextView) views
				.findViewById(R.id.tvScoreTitleMy);

		TextView cankao_text = (TextView) views.findViewById(R.id.cankao_text);
		ImageView lineSubjective = (ImageView) views.findViewById(R.id.lineSubjective);
		LinearLayout llFeedBackSubjective = (LinearLayout) views.findViewById(R.id.llFeedBackSubjective);
		ImageView ivFeedbackSubjective=(ImageView) views.findViewById(R.id.ivFeedbackSubjective);
		TextView tvFeedbackSubjective=(TextView) views.findViewById(R.id.tvFeedbackSubjective);
		ChoiceStyler.styleAnswerButton(context, itemViewTag.subjectiveButton);
		ChoiceStyler.styleDivider(context, lineSubjective);
		ChoiceStyler.styleFeedbackText(context, tvFeedbackSubjective);
		ChoiceStyler.styleFeedbackIcon(context, ivFeedbackSubjective);
		// Posts an UploadErrorEvent with this page's question id, the same as the feedback row on
		// choice pages.
		llFeedBackSubjective.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 弹框
				EventBus.getDefault().post(new UploadErrorEvent(question.getSbjId()));
			}
		});
		ChoiceStyler.styleAnswerEdit(context,itemViewTag.answerEdit);
		ChoiceStyler.styleAnswerPanel(context, itemViewTag.estimateLayout);
		ChoiceStyler.styleAnswerEdit(context, itemViewTag.scoreEdit);
		ChoiceStyler.styleScoreButtonBackground(context, itemViewTag.zipinButton);
		ChoiceStyler.styleScoreButtonText(context, itemViewTag.zipinButton);
		ChoiceStyler.styleScoreTitle(context, tvScoreTitle);
		ChoiceStyler.styleScoreTitle(context, tvScoreTitleMy);
		ChoiceStyler.styleScoreText(context, itemViewTag.zipinScoreText);
		ChoiceStyler.styleScoreText(context, itemViewTag.scoreEdit);
		ChoiceStyler.styleTitleText(context, cankao_text);
		ChoiceStyler.styleAddImage(context, itemViewTag.addImageView);

		itemViewTag.subjectiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityNavigator.openQuestionManager(context,
						question.getSbjId(), question.getEDirId(),
						question.getESubjectID(),
						question.getFourColumnID(), displayMode);
			}
		});

		// A submitted exam (status "1") shows the server's answer and score. Otherwise the local
		// record's answer and score are filled in only when they are non-empty.
		if (TextUtils.equals(submitStatus, "1")) {
			itemViewTag.scoreEdit.setText(question.getUserScore());
			itemViewTag.answerEdit.setText(question.getUserAnswer());
		} else {
			if (!TextUtils.isEmpty(tikuRecord.userAnswer))
				itemViewTag.answerEdit.setText(tikuRecord.userAnswer);
			if (!TextUtils.isEmpty(tikuRecord.score))
				itemViewTag.scoreEdit.setText(tikuRecord.score);
		}

		// answerImageList is replaced by the images parsed from the local record, so the most
		// recently bound written question decides its contents.
		answerImageList = new ArrayList<String>();
		List<String> existImgs = StringUtils.split(tikuRecord.data0, ",");
		answerImageList = existImgs;

		if (question.getSbjContentList() != null) {
			// 绑定 数据
			bindContentList(question, itemViewTag.contentList);
		}

		// 试题的分数
		String score = question.getScore();

		// The question's full score is shown next to the self-score button and is also the upper
		// limit that the click handler checks.
		itemViewTag.zipinScoreText.setText(score);

		// Typing and self-scoring are wired only before submission, so a reused view bound after
		// submission gets no new listeners from this block.
		if (!isSubmitted) {
			itemViewTag.answerEdit.addTextChangedListener(new AnswerTextWatcher(
					question.getSbjId(), itemViewTag.answerEdit));
			itemViewTag.zipinButton
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// 提交 用户自评分数
							if (TextUtils.isEmpty( itemViewTag.answerEdit.getText()
									.toString())) {
								// The checks run in order: an answer is required first, then a
								// score, then a score no greater than the full score. Example:
								// full score "10" with an entry of "12" shows the limit toast and
								// nothing is saved.
								Toast.makeText(context, "请作答", Toast.LENGTH_SHORT)
										.show();
							} else if (TextUtils.isEmpty( itemViewTag.scoreEdit.getText()
									.toString())) {
								Toast.makeText(context, "请输入自评分", Toast.LENGTH_SHORT)
										.show();
							} else if (Float.valueOf( itemViewTag.scoreEdit.getText()
									.toString()) <= Float.valueOf(question
									.getScore())) {
								// The score is written to the local record. The record is then
								// read again so that message 11 can carry its image list, with
								// this page's question id as arg1 and 0 as arg2.
								submitScore(
										question.getSbjId(),
										 itemViewTag.scoreEdit.getText()
												.toString());
								// 取记录后发送消息，传递图片和试题id
								ChooseTikuRecord record = LocalDataDao
										.getQuestionById(
												context,
												questions
														.get(index)
														.getSbjId());
								Message msg = handler.obtainMessage();
								msg.what = 11;
								msg.obj = record.data0;
								msg.arg1 = questions
										.get(index)
										.getSbjId();
								msg.arg2 = 0;
								handler.sendMessage(msg);
							} else {
								Toast.makeText(
										context,
										"最高自评分不能高于"
												+ question.getScore(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});

		}

		itemViewTag.answerLayout = (LinearLayout) views
				.findViewById(R.id.zhuguan_answer_layout);

		itemViewTag.browseAnswerImage = (ImageView) views
				.findViewById(R.id.brows_answer_img);

		itemViewTag.cankaoLayout = (RelativeLayout) views.findViewById(R.id.cankao_answer_layout);
		// Toggles the reference-answer panel. Each expand binds it again, and bindZhuguanAnswer
		// also makes the answer field read-only.
		itemViewTag.cankaoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemViewTag.answerLayout.getVisibility() == View.GONE) {
					itemViewTag.answerLayout.setVisibility(View.VISIBLE);
					ChoiceStyler.showArrowExpanded(context, itemViewTag.browseAnswerImage);
					bindZhuguanAnswer(views, itemViewTag, question, tikuRecord);
				} else {
					ChoiceStyler.showArrowCollapsed(context, itemViewTag.browseAnswerImage);
					itemViewTag.answerLayout.setVisibility(View.GONE);
				}
			}
		});

		// The limit is checked against the stored record rather than memory. With three or more
		// comma-separated images, message 8 is posted; otherwise message 7. Example: "a,b,c"
		// counts 3 and gives message 8.
		itemViewTag.addImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 已有 3 张图片时不能再添加
				ChooseTikuRecord record = LocalDataDao.getQuestionById(context, questions.get(index).getSbjId());
				String imgList = record.data0;
				if (imgList != null && StringUtils.split(imgList, ",").size() >= 3) {
					Message msg = handler.obtainMessage();
					msg.what = 8;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = 7;
					handler.sendMessage(msg);
				}
			}

		});

		itemViewTag.answerGrid = (RecyclerView) views.findViewById(R.id.zhuguan_gridview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		itemViewTag.answerGrid.setLayoutManager(layoutManager);
		// Before submission and outside practice mode the page can be edited: adding images,
		// self-scoring, and a collapsed answer panel with feedback hidden.
		if (!isSubmitted && !AppPreferences.isViewParsingOn()) {
			itemViewTag.addImageView.setVisibility(View.VISIBLE);
			itemViewTag.zipinButton.setVisibility(View.VISIBLE);
			// 根据输入框的内容改变自评按钮状态
			if (itemViewTag.answerEdit != null && itemViewTag.scoreEdit != null) {
				// The starting alpha shows whether both fields have text: 1 when both do, 0.6
				// otherwise. The three views are then handed to SubmitButtonBinder.
				String answer = itemViewTag.answerEdit.getText().toString();
				String userScore = itemViewTag.scoreEdit.getText().toString();
				if (!answer.isEmpty() && !userScore.isEmpty()) {
					itemViewTag.zipinButton.setAlpha(1f);
				} else {
					itemViewTag.zipinButton.setAlpha(0.6f);
				}
			}
			SubmitButtonBinder.bind(itemViewTag.answerEdit, itemViewTag.scoreEdit,
					itemViewTag.zipinButton);
			itemViewTag.scoreEdit.setEnabled(true);
			itemViewTag.subjectiveButton.setVisibility(View.GONE);

			ChoiceStyler.showArrowCollapsed(context, itemViewTag.browseAnswerImage);
			itemViewTag.answerLayout.setVisibility(View.GONE);
			llFeedBackSubjective.setVisibility(View.GONE);
			lineSubjective.setVisibility(View.GONE);

		} else {

			// After submission or in practice mode the page is read-only: the reference answer is
			// expanded, the score field disabled, and the feedback row shown.
			ChoiceStyler.showArrowExpanded(context, itemViewTag.browseAnswerImage);
			itemViewTag.answerLayout.setVisibility(View.VISIBLE);
			bindZhuguanAnswer(views, itemViewTag, question, tikuRecord);

			itemViewTag.addImageView.setVisibility(View.GONE);
			itemViewTag.zipinButton.setVisibility(View.GONE);
			itemViewTag.scoreEdit.setEnabled(false);
			llFeedBackSubjective.setVisibility(View.VISIBLE);
			lineSubjective.setVisibility(View.VISIBLE);
			if (!isFinished) {
				itemViewTag.subjectiveButton.setVisibility(View.VISIBLE);
			}

		}
		// The image grid is drawn from the local record unless server answers are shown or the
		// status is "1". In the local path a submitted exam shows the grid only when the record
		// has an answer.
		if (!showUserAnswer && !TextUtils.equals(submitStatus, "1")) {
			if (!isSubmitted || !TextUtils.isEmpty(tikuRecord.userAnswer)) {
				PhotoGridAdapter adapters = new PhotoGridAdapter(context,
						R.layout.item_kaoshi_phoneview, StringUtils.split(tikuRecord.data0, ","));
				itemViewTag.answerGrid.setAdapter(adapters);
			}
		} else {
			if (question.getUserAnswerImageList() != null && question.getUserAnswerImageList().size() > 0) {
				List<String> imgList = new ArrayList<>();
				for (int i = 0; i < question.getUserAnswerImageList().size(); i++) {
					// Server images whose URL is empty are skipped, so the grid shows only entries
					// that have an address.
					if ( TextUtils.isEmpty(question.getUserAnswerImageList().get(i).getImageUrl())) {
						continue;
					}
					imgList.add(question.getUserAnswerImageList().get(i).getImageUrl());
				}
				PhotoGridAdapter adapters = new PhotoGridAdapter(context,
						R.layout.item_kaoshi_phoneview, imgList);
				itemViewTag.answerGrid.setAdapter(adapters);
			}
		}


		// An unanswered view overrides everything above: it shows the "未作答" placeholder in a field
		// that cannot take focus, and hides the editing controls.
		if(isUnanswered){
			itemViewTag.zipinButton.setVisibility(View.GONE);
			itemViewTag.addImageView.setVisibility(View.GONE);
			itemViewTag.browseAnswerImage.setVisibility(View.GONE);
			itemViewTag.answerEdit.setText("未作答");
			itemViewTag.answerEdit.setFocusable(false);
			itemViewTag.answerEdit.setFocusableInTouchMode(false);
		}


	}

	/**
	 * Joins items with separator after each one and then trims the trailing separator. Null
	 * entries become the text "null". Example: ["A","C"] with "" gives "AC", and an empty list
	 * gives "".
	 */
	private static String joinStrings(List<String> items, String separator) {
		if (items.isEmpty()) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			sb.append(String.valueOf(items.get(i)));
			sb.append(separator);
		}
		sb = sb.delete(sb.length() - separator.length(), sb.length());
		return sb.toString();
	}

	/**
	 * The integer version of joinStrings, used by saveChoices. Example: [0, 2] with "," gives
	 * "0,2".
	 */
	public static String joinIntegers(List<Integer> items, String separator) {
		if (items.isEmpty()) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			sb.append(String.valueOf(items.get(i)));
			sb.append(separator);
		}
		sb = sb.delete(sb.length() - separator.length(), sb.length());
		return sb.toString();
	}

	private View bindItem(final View views,final int index) {

		// A new ItemViews holder is made on every bind and is referenced only by the listeners
		// created during this bind.
		final ItemViews itemViewTag = new ItemViews();

		final ZYTiKuKaoShiBean question = questions.get(index);
		// These shared fields are overwritten by every page that gets bound. After the ViewPager
		// binds a neighbour they describe that neighbour, not necessarily the visible page.
		currentSbjId = question.getSbjId();
		// examType is taken from the question's EDirId when that value is numeric. A non-numeric
		// value leaves the previous examType in place.
		if (!TextUtils.isEmpty(question.getEDirId())) {
			try {
				examType = Integer.valueOf(question.getEDirId());
			} catch (NumberFormatException e) {
			}
		}

		eSubjectId = question.getESubjectID();
		fourColumnId = question.getFourColumnID();

		ChooseTikuRecord tikuRecord = LocalDataDao.getQuestionById(context, currentSbjId);

		int type = question.getSbjType();

		// Sub-questions take priority over the type number. Without them, types up to 4 are
		// treated as choice questions and all higher types as written answers.
		if (question.getSbjSubContentList() != null
				&& question.getSbjSubContentList().size() > 0) {
			// 含子试题
			itemViewTag.xiaotiLayout = (LinearLayout) views
					.findViewById(R.id.kaoshi_xiaoti_layout);
			itemViewTag.xiaotiLayout.setVisibility(View.VISIBLE);

			setupXiaotiItem(views, index, itemViewTag, question);
			ChoiceStyler.stylePageBackground(context, itemViewTag.xiaotiLayout);
		} else if (type <= 4) {
			// 选择题
			itemViewTag.xuanzeLayout = (RelativeLayout) views
					.findViewById(R.id.kaoshi_xuanze_layout);
			itemViewTag.xuanzeLayout.setVisibility(View.VISIBLE);
			ChoiceStyler.stylePageBackground(context, itemViewTag.xuanzeLayout);
			setupXuanzeItem(views, index, itemViewTag, question, tikuRecord);
		} else {
			// 主观题

			itemViewTag.zhuguanLayout = (RelativeLayout) views
					.findViewById(R.id.kaoshi_zhuguan_layout);
			itemViewTag.zhuguanLayout.setVisibility(View.VISIBLE);
			ChoiceStyler.stylePageBackground(context, itemViewTag.zhuguanLayout);
			setupZhuguanItem(views, index, itemViewTag, question, tikuRecord);
		}

		return views;
	}

	/**
	 * Turns comma-separated option indexes "0" to "9" into the letters A to J, without separators.
	 * Example: "0,2" gives "AC". A single unmapped token such as "x" joins to "null", which is
	 * then returned as "".
	 */
	private String convertIndexToLetters(String indexStringCSV) {

		Map<String, String> indexToLetterMap = new LinkedHashMap<>();
		indexToLetterMap.put("0", "A");
		indexToLetterMap.put("1", "B");
		indexToLetterMap.put("2", "C");
		indexToLetterMap.put("3", "D");
		indexToLetterMap.put("4", "E");
		indexToLetterMap.put("5", "F");
		indexToLetterMap.put("6", "G");
		indexToLetterMap.put("7", "H");
		indexToLetterMap.put("8", "I");
		indexToLetterMap.put("9", "J");


		List<String> result = new ArrayList<>();
		List<String> answerIndex = Arrays.asList(indexStringCSV.split(","));
		for (int i = 0; i < answerIndex.size(); i++){
			result.add(indexToLetterMap.get(answerIndex.get(i)));
		}
		String answerLetter = joinStrings(result, "");
		if (answerLetter.equals("null")){
			answerLetter = "";
		}
		return answerLetter;
	}

	/**
	 * 用来缓存控件的
	 */
	private class ItemViews {
		/**
		 * Holds view references found during one bind, so the setup methods and their listeners
		 * can share them. It is not attached to the view as a tag.
		 */
		RelativeLayout xuanzeLayout;
		RelativeLayout zhuguanLayout;
		RelativeLayout cankaoLayout;
		LinearLayout answerLayout;
		LinearLayout audioLayout;
		LinearLayout xiaotiLayout;
		ImageView pauseImage;
		ImageView playImage;
		RecyclerView zhuguanAnswerList;
		RecyclerView answerGrid;
		ZYScrollEditText answerEdit;
		TextView zipinScoreText;
		ImageView browseAnswerImage;
		TextView scoreTitle;
		EditText scoreEdit;
		RecyclerView contentList;
		RecyclerView optionList;
		RecyclerView jiexiList;
		Button zipinButton;
		Button answerButton;
		LinearLayout estimateLayout;
		DefaultTimeBar timeBar;
		TextView detailText;
		Button subjectiveButton;
		TextView audioTitleText;
		RecyclerView xiaotiContentList;
		TextView startTimeText;
		TextView endTimeText;
		SeekBar progressBar;
		TextView xiaotiTypeText;
		ImageView addImageView;
		TextView cankaoTitle;
		TextView parsingText;
		ImageView feedbackIcon;
		LinearLayout videoParsingLayout;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Each shown page is tagged with its position, so holders of getPrimaryView can read the
		// index back through getTag.
		primaryView = (View) object;
		if (primaryView != null)
			primaryView.setTag(position);
	}

	/**
	 * Grid of answer images. Entries that contain the device's external-storage path or start with
	 * "http" are loaded as they are, and all others get the base URL prefix. Tapping an image
	 * opens the swipeable gallery at that position.
	 */
	class PhotoGridAdapter extends CommonAdapter<String> {

		ChooseTikuRecord answerRecord;

		public PhotoGridAdapter(Context context, int layoutId,
								List<String> datas) {
			super(context, layoutId, datas);
		}

		@Override
		protected void convert(ViewHolder holder, final String name,
							   final int position) {

			ImageView image = (ImageView) holder
					.getView(R.id.question_imageView);

			String real = "";
			if (!name.contains("/storage/emulated/") && !name.startsWith("http"))
				real = AppPreferences.getBaseUrl() + name;
			else
				real = name;
			ImageLoader.load(mContext, real, image);

			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The adapter's own data list is passed to the gallery, which deletes from it
					// in place and then refreshes this adapter.
					if (mDatas != null && mDatas.size() > position) {
						showPhotoBanner(mDatas, position, PhotoGridAdapter.this);
					}
				}
			});

		}
	}

	/**
	 * Shows again the titles first recorded for a cached page, adding "番" for the numbered exam
	 * type. Missing title views or unrecorded texts leave the labels as they are.
	 */
	public void updateCountTexts(int position) {

		if (pageViews.get(position) == null)
			return;

		TextView full_count = (TextView) pageViews.get(position).findViewById(
				R.id.kaoshi_xiaoti_count);
		TextView current = (TextView) pageViews.get(position).findViewById(
				R.id.kaoshi_xiaoti_num);

		if (current == null) {
			return;
		} else if (full_count == null) {
			return;
		}

		if (countTexts.get(position) != null) {
			if(examType == AppConstants.EXAM_TYPE_NUMBERED ){
				full_count.setText(countTexts.get(position) + "番");
			}else{
				full_count.setText(countTexts.get(position));
			}

		}

		if (numberTexts.get(position) != null) {
			if(examType == AppConstants.EXAM_TYPE_NUMBERED ){
				current.setText(numberTexts.get(position) + "番");
			}else{
				current.setText(numberTexts.get(position));
			}

		}
	}

	/**
	 * Only the first call per position is recorded, and it is stored before the suffix is added,
	 * so a replay adds "番" once. Example: "1" and "3" for the numbered type are shown as "1番" and
	 * "3番" but stored as "1" and "3".
	 */
	public void updateTitles(int position, String full_countTxt,
			String currentTxt) {

		if (pageViews.get(position) == null)
			return;

		TextView full_count = (TextView) pageViews.get(position).findViewById(
				R.id.kaoshi_xiaoti_count);
		TextView current = (TextView) pageViews.get(position).findViewById(
				R.id.kaoshi_xiaoti_num);

		if (current == null) {
			return;
		} else if (full_count == null) {
			return;
		}
		if (!initializedPages.contains(position)) {
			initializedPages.add(position);
			countTexts.put(position, full_countTxt);
			numberTexts.put(position, currentTxt);
		}
		if (examType == AppConstants.EXAM_TYPE_NUMBERED) {
			currentTxt += "番";
			full_countTxt += "番";
		}
		current.setText(currentTxt);

		full_count.setText(full_countTxt);

	}
	/**
	 * Does the same as updateTitles and also controls the delete label, which is shown only for
	 * the deletable exam type when isActive is "1". Its click listener, which posts message 12, is
	 * attached even while the label is hidden.
	 */
	public void updateTitlesWithDelete(int position, String full_countTxt,
			String currentTxt,String isActive) {

		if (pageViews.get(position) == null)
			return;

		TextView full_count = (TextView) pageViews.get(position).findViewById(
				R.id.kaoshi_xiaoti_count);
		TextView current = (TextView) pageViews.get(position).findViewById(
				R.id.kaoshi_xiaoti_num);
		TextView delete_tv =(TextView) pageViews.get(position).findViewById(
				R.id.delete_tv);

		if (current == null) {
			return;
		} else if (full_count == null) {
			return;
		}
		if (!initializedPages.contains(position)) {
			initializedPages.add(position);
			countTexts.put(position, full_countTxt);
			numberTexts.put(position, currentTxt);
		}
		if (examType == AppConstants.EXAM_TYPE_NUMBERED) {
			currentTxt += "番";
			full_countTxt += "番";
		}
		current.setText(currentTxt);

		full_count.setText(full_countTxt);
		delete_tv.setVisibility(View.GONE);

		if(examType ==AppConstants.EXAM_TYPE_DELETABLE){
			if (TextUtils.equals("1",isActive)) {
				delete_tv.setVisibility(View.VISIBLE);
			}
			delete_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Message msg = handler.obtainMessage();
					msg.what = 12;
					handler.sendMessage(msg);
				}
			});
		}

	}

	/**
	 * 作答输入监听
	 */
	private class AnswerTextWatcher implements TextWatcher {
		/**
		 * Watches the answer field of one written question and copies every change into
		 * answerTexts under that question's id.
		 */
		private EditText answerView;
		private int sbjId;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		private AnswerTextWatcher(int sbjId, EditText editText) {
			this.sbjId = sbjId;
			answerView = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The map is cleared before each store, so answerTexts never holds more than the
			// question being edited.
			answerTexts.clear();
			answerTexts.put(sbjId, answerView.getText().toString());
		}
	}

	/**
	 * 局部的更新
	 */

	@Override
	public void onDuration(final int pageIndex,final long duration) {
		// Like the other audio callbacks below, this updates only a page that is still cached and
		// silently ignores indexes the ViewPager has dropped.
		if (pageViews.get(pageIndex) != null) {
			final DefaultTimeBar timeBar = (DefaultTimeBar) pageViews
					.get(pageIndex).findViewById(R.id.exo_progress);
			final SeekBar progressBar = (SeekBar) pageViews.get(pageIndex)
					.findViewById(R.id.progressbar);
			timeBar.setDuration(duration);
			// The SeekBar uses int ranges, so the long duration is cast here and the progress in
			// onProgress is cast the same way.
			progressBar.setMax((int) duration);
		}
	}

	@Override
	public void onBufferedPosition(final int pageIndex,final long percent) {
		if (pageViews.get(pageIndex) != null) {
			final DefaultTimeBar timeBar = (DefaultTimeBar) pageViews
					.get(pageIndex).findViewById(R.id.exo_progress);

			timeBar.setBufferedPosition(percent);
		}
	}

	@Override
	public void onEndTimeText(final int pageIndex,final String text) {
		if (pageViews.get(pageIndex) != null) {
			final TextView endTextView = (TextView) pageViews.get(pageIndex)
					.findViewById(R.id.tv_end_time);
			endTextView.setText(text);

		}
	}

	@Override
	public void onProgress(final int pageIndex,final long position) {
		if (pageViews.get(pageIndex) != null) {
			final DefaultTimeBar timeBar = (DefaultTimeBar) pageViews
					.get(pageIndex).findViewById(R.id.exo_progress);
			final SeekBar progressBar = (SeekBar) pageViews.get(pageIndex)
					.findViewById(R.id.progressbar);
			timeBar.setPosition(position);
			progressBar.setProgress((int) position);
		}
	}

	/**
	 * A "/" is appended so the start text reads as "start/" in front of the end-time label,
	 * matching the "00:00/" that resetAudioProgress writes.
	 */
	@Override
	public void onStartTimeText(final int pageIndex,final String text) {
		if (pageViews.get(pageIndex) != null) {
			final TextView startTextView = (TextView) pageViews.get(pageIndex)
					.findViewById(R.id.tv_start_time);
			startTextView.setText(text + "/");

		}
	}

	/**
	 * Play and pause are swapped with INVISIBLE rather than GONE, so the icons keep their space in
	 * the layout.
	 */
	@Override
	public void onPlayStateChanged(final int pageIndex,final boolean state) {
		if (pageViews.get(pageIndex) != null) {

			final ImageView playImage = (ImageView) pageViews.get(pageIndex)
					.findViewById(R.id.play);
			final ImageView pauseImage = (ImageView) pageViews.get(pageIndex)
					.findViewById(R.id.pause);

			if (state) {
				if (playImage != null)
					playImage.setVisibility(View.INVISIBLE);
				if (pauseImage != null)
					pauseImage.setVisibility(View.VISIBLE);
			} else {
				if (playImage != null)
					playImage.setVisibility(View.VISIBLE);
				if (pauseImage != null)
					pauseImage.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * Saves only the final entry the iterator returns, so the map should hold a single question's
	 * selections. The indexes are sorted in place and comma-joined, and an empty selection is
	 * stored as "-1". Example: [2, 0] is saved as "0,2".
	 */
	private void saveChoices(Map<String, List<Integer>> choices, int parentId) {

		Iterator<Map.Entry<String, List<Integer>>> entries = choices.entrySet()
				.iterator();

		Map.Entry<String, List<Integer>> entry = null;
		while (entries.hasNext()) {

			entry = entries.next();

		}
		if (entry == null)
			return;
		int sbjId = Integer.parseInt(entry.getKey());
		List<Integer> selects = choices.get(entry.getKey());
		Collections.sort(selects, new Comparator<Integer>() {
			@Override
			public int compare(Integer lhs, Integer rhs) {
				return lhs.compareTo(rhs);
			}
		});
		String selectStr = joinIntegers(selects, ",");

		ChooseTikuRecord answerRecord = new ChooseTikuRecord();
		answerRecord.serverId = sbjId;
		answerRecord.parentId = parentId;
		answerRecord.userAnswer = selectStr;// 选项
		if(TextUtils.isEmpty(selectStr)){
			answerRecord.userAnswer = "-1";
		}

		// Existing records are updated but no new record is inserted. The pending map is cleared
		// in both cases.
		if (LocalDataDao.hasQuestionById(context, answerRecord.serverId)) {
			answerRecord.updateUserAnswer(context);
		}

		pendingChoices.clear(); // 保存到 本地之后 清空

	}

	/**
	 * Updates the score only when a record for sbjId exists, but always shows the "已提交" toast.
	 */
	private void submitScore(int sbjId, String primary) {
		ChooseTikuRecord answerRecord = new ChooseTikuRecord();
		answerRecord.serverId = sbjId;
		answerRecord.userScore = primary;

		if (LocalDataDao.hasQuestionById(context, answerRecord.serverId)) {
			answerRecord.updateUserScore(context);
		}

		Toast.makeText(context, "已提交", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 保存图片作答至本地
	 *
	 * @param parentId
	 * @param sbjId
	 * @param solution
	 */
	public void saveSubAnswer(int parentId, int sbjId, String solution) {


		// Only the images field and the ids are set, and the update runs only when a record for
		// sbjId already exists.
		ChooseTikuRecord answerRecord = new ChooseTikuRecord();
		answerRecord.serverId = sbjId;
		answerRecord.parentId = parentId;

		answerRecord.data0 = solution;

		if (LocalDataDao.hasQuestionById(context, sbjId)) {
			answerRecord.updateData0(context);
		}
	}

	/**
	 * Uses the same last-entry rule as saveChoices. A null text is stored as "". Afterwards the
	 * pending answers and pending images are both cleared.
	 */
	private void saveAnswers(Map<Integer, String> answerTexts, int parentId) {

		Iterator<Map.Entry<Integer, String>> entries = answerTexts.entrySet()
				.iterator();

		Map.Entry<Integer, String> entry = null;
		while (entries.hasNext()) {

			entry = entries.next();

		}
		if (entry == null)
			return;
		int sbjId = entry.getKey();

		ChooseTikuRecord answerRecord = new ChooseTikuRecord();
		answerRecord.serverId = sbjId;
		answerRecord.parentId = parentId;
		if (entry.getValue() == null) {
			answerRecord.userAnswer = "";
		} else {
			answerRecord.userAnswer = entry.getValue();
		}

		if (LocalDataDao.hasQuestionById(context, answerRecord.serverId)) {
			answerRecord.updateUserAnswer(context);
		}

		pendingAnswers.clear(); // 保存到 本地之后 清空
		if (pendingImages != null) {
			pendingImages.clear();
		}

	}

	/**
	 * Looks up the id of the sub-question at subIndex inside the question at position, and returns
	 * 0 when any list is null or too short.
	 */
	private int getSubSbjId(int position) {

		if (questions != null && questions.size() > position
				&& questions.get(position) != null
				&& questions.get(position).getSbjSubContentList() != null
				&& questions.get(position).getSbjSubContentList().size() > subIndex) {
			return questions.get(position).getSbjSubContentList().get(subIndex)
					.getSbjId();
		}
		return 0;
	}

	/**
	 * Only the position is stored; the second argument is not used.
	 */
	public void setCurrentPosition(int currentPosition, boolean currentPositionUp) {
		this.currentPosition = currentPosition;
	}

	/**
	 * Loads a stem or explanation image with a placeholder and an error image. Local mode resolves
	 * the last path segment inside dirId's directory. Otherwise relative paths get the base URL. A
	 * tap opens the full-screen preview, which receives a null file in network mode.
	 */
	private void loadImage(final String url, ImageView imgView) {
		File file = null;
		if (isLocalMode) {
			String[] items = url.split("/");
			String path = LocalDataDao.getPaperLocalPath(context, dirId) + "/"
					+ (items.length > 0 ? items[items.length - 1] : url);
			file = new File(path);

			RequestBuilder<Drawable> requestBuilder =  Glide.with(context)
					.load(file)
					.placeholder(R.drawable.bit_map)
					.error(R.drawable.bit_map);
			requestBuilder.into(imgView);
		} else {
			String real = "";
			real = url.startsWith("http") ? url : AppPreferences.getBaseUrl() + url;
			RequestBuilder<Drawable> requestBuilder =  Glide.with(context)
					.load(real)
					.placeholder(R.drawable.bit_map)
					.error(R.drawable.bit_map);
			requestBuilder.into(imgView);
		}
		ChoiceStyler.styleContentImage(context, imgView);

		final File finalFile = file;
		imgView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhotoDialog(url, finalFile);
			}
		});
	}

	private void setupXiaotiItem(View views, final int index,
			final ItemViews itemViewTag, final ZYTiKuKaoShiBean question) {

		// 题干内容列表
		itemViewTag.xiaotiContentList = (RecyclerView) views
				.findViewById(R.id.kaoshi_xiaoti_content_list);
		ZYScrollLinearLayoutManager manager = new ZYScrollLinearLayoutManager(
				context);
		manager.setScrollEnabled(true);
		itemViewTag.xiaotiContentList.setLayoutManager(manager);
		itemViewTag.xiaotiContentList.setItemAnimator(new DefaultItemAnimator());
		// The audio bar is set up only for type 6 and only when the question has stem content.
		if (question.getSbjContentList() != null) {
			if (question.getSbjType() == 6) {// 音频
				setupAudioItem(views, index, itemViewTag, question);
			}
			bindContentList(question, itemViewTag.xiaotiContentList);
		}

		ChoiceStyler.styleDynamicLayout(context, views.findViewById(R.id.rl_dynamic));

		final ViewPager subPager = (ViewPager) views
				.findViewById(R.id.kaoshi_item_viewpage);

		// Each bind of a question with sub-questions creates a new sub adapter and stores it in
		// the shared subAdapter field.
		subAdapter = new ZYKaoShiXiaoTiViewPageAdapter(
				context,
				subPager,
				question.getSbjSubContentList(),
				question.getSbjId(),
				question.getSbjType(),
				question.getScore(),
				dirId,
				examType, eSubjectId, fourColumnId, submitStatus, examMode,
				questionMode,isUnanswered, displayMode);
		subAdapter.setHandler(handler);
		this.subAdapter.setReviewMode(isSubmitted);
		this.subAdapter.setShowUserAnswer(showUserAnswer);
		this.subAdapter.setSubmitted(isFinished);

		// One page is kept on each side of the current sub-question.
		subPager.setOffscreenPageLimit(1);
		subPager.setAdapter(subAdapter);
		subPager.setVisibility(View.VISIBLE);

		itemViewTag.xiaotiTypeText = (TextView) views
				.findViewById(R.id.kaoshi_xiaoti_type);
		itemViewTag.xiaotiTypeText.setText(question.getSbjTypeName());

		int currentOrientation = context.getResources().getConfiguration().orientation;// 获取屏幕的方向
		setPageListener(subPager, itemViewTag.xiaotiTypeText, question);

		ChoiceStyler.styleTitleText(context, itemViewTag.xiaotiTypeText);

		// Any exception thrown while styling or setting up the drag bar is caught and ignored, so
		// the page stays bound without that styling.
		try {
			// The drag-to-resize bar is set up only in portrait orientation. In landscape only its
			// style changes.
			if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
				ChoiceStyler.styleMoveTips(context, (ImageView) views.findViewById(R.id.ivMoveTips));
				setDragResize(views.findViewById(R.id.rlMove),
						views.findViewById(R.id.top_tigan_scrollview));
				ChoiceStyler.styleMoveBarPortrait(context, views.findViewById(R.id.rlMove));
			} else {
				ChoiceStyler.styleMoveBarLandscape(context, views.findViewById(R.id.rlMove));
			}

			ChoiceStyler.styleDivider(context, (ImageView) views.findViewById(R.id.kaoshi_bar_view));

		} catch (Exception e) {

		}

	}

	/**
	 * 拖动 dragView 调整 scrollView 的高度
	 */
	private void setDragResize(final View dragView, final View scrollView) {
		ViewGroup.LayoutParams params = scrollView.getLayoutParams();
		scrollView.measure(0, 0);
		// The stem area starts at one third of the screen height. Example: on an 1800 px screen it
		// starts at 600 px.
		params.height = getScreenHeight(context) / 3;
		scrollView.setLayoutParams(params);
		// Each move adds the vertical distance since the previous event to the current height,
		// then clamps it to between one sixth and four fifths of the screen. On 1800 px that range
		// is 300 to 1440.
		dragView.setOnTouchListener(new View.OnTouchListener() {
			int startX, startY;

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// 获得action的状态
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					startX = (int) event.getRawX();
					startY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					int dy = (int) event.getRawY() - startY;
					// 高度限制在屏幕的 1/6 到 4/5 之间
					ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
					lp.height = scrollView.getHeight() + dy;
					if (lp.height <= getScreenHeight(context) / 6) {
						lp.height = getScreenHeight(context) / 6;
					} else if (lp.height >= (getScreenHeight(context) * 4) / 5) {
						lp.height = (getScreenHeight(context) * 4) / 5;
					}
					scrollView.setLayoutParams(lp);
					// The reference point moves with every event, so each step applies only the
					// new movement.
					startY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				// Returning true consumes the whole gesture, so the drag bar receives the move and
				// up events.
				return true;
			}
		});
	}

	/**
	 * 设置子试题翻页监听
	 * 
	 * @param viewPager
	 * @param textView
	 */
	private void setPageListener(ViewPager viewPager, TextView textView,
			ZYTiKuKaoShiBean question) {
		// Replaces any earlier page listener on this nested pager.
		SubPageChangeListener listener = new SubPageChangeListener(textView,
				question);
		listener.pager = viewPager;
		viewPager.setOnPageChangeListener(listener);
	}

	public int getScoreMode() {
		return scoreMode;
	}

	/**
	 * 重置 音频进度信息
	 *
	 * @param pageIndex
	 */
	private void resetAudioProgress(final int pageIndex) {
		// Clears the time bar and start label of a cached page. Missing pages or views are
		// skipped.
		if (pageViews.get(pageIndex) != null
				&& pageViews.get(pageIndex)
						.findViewById(R.id.exo_progress) != null) {
			final DefaultTimeBar timeBar = (DefaultTimeBar) pageViews
					.get(pageIndex).findViewById(R.id.exo_progress);
			timeBar.setPosition(0);
			timeBar.setBufferedPosition(0);
		}
		if (pageViews.get(pageIndex) != null
				&& pageViews.get(pageIndex)
						.findViewById(R.id.tv_start_time) != null) {
			final TextView startTextView = (TextView) pageViews.get(pageIndex)
					.findViewById(R.id.tv_start_time);
			startTextView.setText("00:00/");
		}

	}

	// 获取屏幕高度
	public int getScreenHeight(Context context) {
		try {
			// Returns 0 for a null context, and setDragResize then computes every height from 0.
			if (context == null) {
				return 0;
			}
			// A context that is not an AppCompatActivity throws here, and the catch then reads the
			// height through WindowManager instead.
			AppCompatActivity activity = (AppCompatActivity) context;
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			return dm.heightPixels; // 屏幕高度（像素）
		} catch (Exception e) {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			return wm.getDefaultDisplay().getHeight(); // 屏幕高度（像素）
		}
	}

	/**
	 * Listens to a nested pager. Selecting a sub-question reports it to the host and saves the
	 * pending answers of the page being left under the parent question's id.
	 */
	private class SubPageChangeListener implements ViewPager.OnPageChangeListener {
		private TextView titleView;
		private ZYTiKuKaoShiBean question;
		private ViewPager pager;

		public SubPageChangeListener(TextView titleView,
				ZYTiKuKaoShiBean question) {
			super();
			this.titleView = titleView;
			this.question = question;
		}

		@Override
		public void onPageSelected(int arg0) {
			String log = "";
			log = arg0 + "位置" + question.getSbjSubContentList().size()
					+ "大小";
			// Every step runs inside one try block. If the handler is missing or the index is out
			// of range, the remaining steps, including the saves, are skipped silently.
			try {
				// Message 4 carries the sub-question id as arg1 and its index as arg2.
				Message msg = handler.obtainMessage();
				msg.what = 4;
				msg.arg1 = question.getSbjSubContentList().get(arg0)
						.getSbjId();
				msg.arg2 = arg0;
				lastSbjId = msg.arg1;
				subIndex = arg0;
				handler.sendMessage(msg);

				if (titleView != null) {
					titleView.setText(question.getSbjTypeName());
				}

				// Choices are saved before text answers, and only one of them per change. Pending
				// images are cleared in every case.
				if (pendingChoices.size() > 0) {
					saveChoices(pendingChoices, question.getSbjId());
					((ZYKaoShiXiaoTiViewPageAdapter) pager.getAdapter()).clearSelections();
				} else if (pendingAnswers.size() > 0) {
					saveAnswers(pendingAnswers, question.getSbjId());
					((ZYKaoShiXiaoTiViewPageAdapter) pager.getAdapter()).clearSelections();
				}
				if (pendingImages != null) {
					pendingImages.clear();
				}

			} catch (Exception e) {

			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	/**
	 * Maps exactly one letter from A to J to "1" through "10". Any other string is returned
	 * unchanged, so "AC" and "未作答" pass through as they are. A null argument throws, because
	 * switching on a null String does.
	 */
	public String letterToNumber(String dataString) {
		switch (dataString) {
			case "A":
				dataString = "1";
				break;
			case "B":
				dataString = "2";
				break;
			case "C":
				dataString = "3";
				break;
			case "D":
				dataString = "4";
				break;
			case "E":
				dataString = "5";
				break;
			case "F":
				dataString = "6";
				break;
			case "G":
				dataString = "7";
				break;
			case "H":
				dataString = "8";
				break;
			case "I":
				dataString = "9";
				break;
			case "J":
				dataString = "10";
				break;
		}
		return dataString;
	}

	/**
	 * 展示全屏图片,可左右滑动
	 */
	public class BannerPageHolder implements HolderCreator<ImageView> {
		/**
		 * Creates the gallery's image pages. A tap on any page deletes the image at scrollPosition
		 * from the list shared with the grid adapter.
		 */
		Dialog dialog;
		List<String> models;
		Banner bannerPhotoDialog;
		PhotoGridAdapter adapter;

		public BannerPageHolder(ZYKaoShiViewPageAdapter owner, final Dialog dialog, List<String> models,
								Banner bannerPhotoDialog, PhotoGridAdapter adapter) {
			this.dialog = dialog;
			this.models = models;
			this.bannerPhotoDialog = bannerPhotoDialog;
			this.adapter = adapter;
		}

		@Override
		public ImageView createHolder() {
			ImageView image = new ImageView(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			image.setLayoutParams(params);
			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The dialog is closed before the list is changed, and the grid is refreshed
					// right away with the shortened list.
					dialog.dismiss();
					String removed = models.remove(scrollPosition);
					adapter.mDatas = models;
					adapter.notifyDataSetChanged();
					if (answerImageList != null && scrollPosition < answerImageList.size()) {
						String pathNew = "";
						String pathOld = "";
						if (removed.contains("/storage/emulated/") || removed.startsWith("http")) {
							pathNew = removed;
						} else {
							pathNew = AppPreferences.getBaseUrl() + removed;
						}
						// After normalising both paths with the base-URL rule, the removed entry
						// is compared with answerImageList at the same index, and that entry is
						// removed from answerImageList only when the two match.
						if (answerImageList.get(scrollPosition).contains("/storage/emulated/") || answerImageList.get(scrollPosition).startsWith("http")) {
							pathOld = answerImageList.get(scrollPosition);
						} else {
							pathOld = AppPreferences.getBaseUrl() + answerImageList.get(scrollPosition);
						}
						if (pathNew.equals(pathOld)) {
							answerImageList.remove(scrollPosition);
						}
					}
					// After deletion the position is clamped to the last remaining index. Example:
					// deleting the last of three images moves the position from 2 to 1.
					if (scrollPosition >= models.size()) {
						scrollPosition = models.size() - 1;
					}
					if (models.size() != 0) {
						bannerPhotoDialog
								.reset()
								.setImages(models)
								.start();
						bannerPhotoDialog.startAutoPlay();
					} else {
						// 更新 自评图片数量
						Message msg = handler.obtainMessage();
						// When the last image is gone, message 9 is posted with the remaining
						// answerImageList and currentSbjId.
						msg.what = 9;
						msg.obj = answerImageList;
						msg.arg1 = currentSbjId;
						handler.sendMessage(msg);
					}
				}
			});
			return image;
		}

		/**
		 * Loads the image at position in models into the page view through ImageLoader.
		 */
		@Override
		public void bindHolder(Context context, int position, ImageView data) {
			ImageLoader.load(context, models.get(position), data);
		}
	}

}
