/*
 * Shows one activity passed as the Serializable "date" extra. A header holds publisher, title,
 * time, place, remark, tag, photos, counters and the heads of joined members, above a paged list
 * of replies. Join, like, reply and refresh results all go to actionListener. It branches on the
 * request name, updates joined, supported and the counters on bean, then redraws them with
 * ShowState. Replies and joined members load in two steps: their list first, then Get_Member_Info
 * for the listed ids, and only entries whose member came back are shown. onResume refreshes the
 * counts and, for a logged-in user, the join and like state.
 */
package com.example.zhagnkongISport.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.WriteLogLib.Model.LoadDataListener;
import com.example.WriteLogLib.Model.M_Date;
import com.example.WriteLogLib.Utils.JsonUtils;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.adapter.SportsDetailsAdapter;
import com.example.zhagnkongISport.customView.BaseHeadImg;
import com.example.zhagnkongISport.customView.CustomProgressDialog;
import com.example.zhagnkongISport.customView.SignUserHeadView;
import com.example.zhagnkongISport.customView.TagView;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreContainer;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreHandler;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreListViewContainer;
import com.example.zhagnkongISport.mode.ImgViewPagerAndPoint;
import com.example.zhagnkongISport.util.DataAccessFactory;
import com.example.zhagnkongISport.util.GetActivityViewBean;
import com.example.zhagnkongISport.util.GetActivityViewMessage;
import com.example.zhagnkongISport.util.GetJoinData;
import com.example.zhagnkongISport.util.GetJoinMessage;
import com.example.zhagnkongISport.util.GetRepalyBean;
import com.example.zhagnkongISport.util.GetReplayMessage;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.NewTrendDataBean;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageData;
import com.example.zhagnkongISport.util.mebmberinfo.MebmberMessageDataFirst;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动详情: one activity ("date", a NewTrendDataBean) with its replies, joining, likes and the
 * heads of the members who joined.
 */
public class SportsDetailsActivity extends Activity {

	/**
	 * Replies per page.
	 */
	private static final int PageSize = 10;
	/**
	 * The activity shown; actionListener updates its counters in place and ShowState reads them.
	 */
	private NewTrendDataBean bean;
	private DataAccessFactory DAF = new DataAccessFactory();
	private Gson gson = new Gson();
	private ArrayList<GetRepalyBean> replayData = new ArrayList<GetRepalyBean>();
	private SportsDetailsAdapter adapter;
	private LoadMoreListViewContainer loadMoreContainer;
	private TextView countText;
	private Button joinBut, supportBut;
	private LinearLayout joinHeads;
	/**
	 * Whether the current user has joined or liked; both start false until
	 * Check_Member_Join_Active and Get_Support answer from onResume.
	 */
	private boolean joined, supported;
	/**
	 * The reply page last reported by the server, used to ask for the next one.
	 */
	private int replayPage;
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bean = (NewTrendDataBean) getIntent().getSerializableExtra("date");
		// Returning before setContentView leaves every view field null, so none of the setup below
		// may run.
		if (bean == null) {
			Toast.makeText(this, "该活动不存在", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setContentView(R.layout.activity_sports_details);
		ListView listView = (ListView) findViewById(R.id.sports_details_list);
		View head = getLayoutInflater().inflate(R.layout.sports_details_head, listView, false);
		// The header scrolls with the replies and is not selectable, so it never acts as a reply
		// row.
		listView.addHeaderView(head, null, false);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.sports_details_load_more_container);
		loadMoreContainer.useDefaultHeader();
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				LoadReplay(replayPage + 1);
			}
		});
		adapter = new SportsDetailsAdapter(this, replayData);
		listView.setAdapter(adapter);

		((BaseHeadImg) head.findViewById(R.id.publisher_head)).SetImgUrl(this,
				"http://s1.app-server.example:8097/" + bean.getHeadPhoto(), bean.getMemberId(), true, bean.getRole(), false);
		((TextView) head.findViewById(R.id.publisher_name)).setText(bean.getUserNick());
		((TextView) head.findViewById(R.id.title_text)).setText(bean.getTitle());
		((TextView) head.findViewById(R.id.begin_time_text)).setText("时间：" + bean.getBeginTime());
		((TextView) head.findViewById(R.id.place_text)).setText("地点：" + (bean.getCity() == null ? "" : bean.getCity() + " ")
				+ (bean.getAddress() == null ? "" : bean.getAddress()));
		((TextView) head.findViewById(R.id.remark_text)).setText(bean.getRemark());
		new TagView().setTagView(this, bean.getTagId(), (ViewGroup) head.findViewById(R.id.tag_layout));
		// Without photos the whole pager area is hidden rather than left empty.
		if (bean.getActivitesPhotos() != null && bean.getActivitesPhotos().size() > 0) {
			new ImgViewPagerAndPoint().AddViewAndPoint(this, (ViewPager) head.findViewById(R.id.photo_pager),
					(ViewGroup) head.findViewById(R.id.photo_points), bean, true);
		} else {
			head.findViewById(R.id.photo_layout).setVisibility(View.GONE);
		}
		countText = (TextView) head.findViewById(R.id.count_text);
		joinHeads = (LinearLayout) head.findViewById(R.id.join_heads);
		joinBut = (Button) findViewById(R.id.join_but);
		supportBut = (Button) findViewById(R.id.support_but);
		joinHeads.setOnClickListener(onClickListener);
		joinBut.setOnClickListener(onClickListener);
		supportBut.setOnClickListener(onClickListener);
		findViewById(R.id.replay_but).setOnClickListener(onClickListener);
		findViewById(R.id.backBut).setOnClickListener(onClickListener);
		// Counters are first drawn from the passed bean; onResume then replaces them with the
		// server's values.
		ShowState();
		LoadReplay(1);
		LoadJoinUser();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also after coming back from LoginActivity; bean is null when onCreate finished at once.
		if (bean != null) {
			DAF.Get_Active_View(this, MyUserId(), "1", "Get_Active_View", toParams(bean.getId()), actionListener);
		}
		// A user id of 0 is treated as not logged in, so the per-user join and like state is not
		// requested.
		if (bean != null && MyUserId() != 0) {
			DAF.Check_Member_Join_Active(this, MyUserId(), "Check_Member_Join_Active", toParams(bean.getId()), actionListener);
			DAF.Get_Support(this, MyUserId(), "Get_Support", toParams(bean.getId()), actionListener);
		}
	}

	/**
	 * Reads the stored uid on every call, so a login made in LoginActivity is used by later calls.
	 */
	private long MyUserId() {
		return Long.parseLong(LocalDataObj.GetUserLocalData("uid"));
	}

	/**
	 * Builds the positional parameter array sent with each request, e.g. toParams(7, 10, 2) gives
	 * "[7,10,2]".
	 */
	private String toParams(Object... values) {
		JSONArray jsonArray = new JSONArray();
		for (Object value : values) {
			jsonArray.put(value);
		}
		return jsonArray.toString();
	}

	private void ShowState() {
		// Counts come from bean and button labels from joined and supported, so every state change
		// ends by calling this.
		countText.setText("报名 " + bean.getJoinCount() + "    赞 " + bean.getSupportCount() + "    回复 " + bean.getReplayCount());
		joinBut.setText(joined ? "取消报名" : "报名");
		supportBut.setText(supported ? "取消赞" : "赞");
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.backBut) {
				finish();
				return;
			}
			// Opening the joined-members list needs no login; the actions below do.
			if (v.getId() == R.id.join_heads) {
				Intent intent = new Intent(SportsDetailsActivity.this, SignUserActivity.class);
				intent.putExtra("ActivityId", bean.getId());
				startActivity(intent);
				return;
			}
			// When not logged in, the user goes to LoginActivity tagged with this screen, and
			// onResume reloads the state on return.
			if (MyUserId() == 0) {
				Intent intent = new Intent(SportsDetailsActivity.this, LoginActivity.class);
				intent.putExtra("ActivityTag", "SportsDetailsActivity");
				startActivity(intent);
				return;
			}
			switch (v.getId()) {
				case R.id.join_but:
					// The current joined flag picks cancel or submit. Submit_Join sends an empty
					// string as its second parameter.
					startProgressDialog();
					if (joined) {
						DAF.Cancel_Join(SportsDetailsActivity.this, MyUserId(), "Cancel_Join", toParams(bean.getId()), actionListener);
					} else {
						DAF.Submit_Join(SportsDetailsActivity.this, MyUserId(), "Submit_Join", toParams(bean.getId(), ""), actionListener);
					}
					break;
				case R.id.support_but:
					startProgressDialog();
					if (supported) {
						DAF.Cancel_Support(SportsDetailsActivity.this, MyUserId(), "Cancel_Support", toParams(bean.getId()), actionListener);
					} else {
						DAF.Submit_Support(SportsDetailsActivity.this, MyUserId(), "Submit_Support", toParams(bean.getId()), actionListener);
					}
					break;
				case R.id.replay_but:
					showCustomAlert();
					break;
			}
		}
	};

	/** The reply box, as in OrganziztionCommentActivity. */
	private void showCustomAlert() {
		final Dialog lDialog = new Dialog(this, R.style.MyDialogTheme);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.custom_comment_alert);
		lDialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams lp = lDialog.getWindow().getAttributes();
		// The reply box spans the full screen width and wraps its content height.
		lp.width = getWindowManager().getDefaultDisplay().getWidth();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lDialog.getWindow().setAttributes(lp);
		final EditText commentText = (EditText) lDialog.findViewById(R.id.comment_text);
		lDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});
		lDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box closes before the request is sent; the progress dialog covers the wait,
				// and actionListener reloads the replies on success.
				lDialog.dismiss();
				startProgressDialog();
				DAF.Submit_Replay(SportsDetailsActivity.this, MyUserId(), "Submit_Replay",
						toParams(bean.getId(), commentText.getText().toString()), actionListener);
			}
		});
		lDialog.show();
	}

	/** Replies of the activity's counts, Check_Member_Join_Active, Get_Support and of the join, like and reply actions. */
	private LoadDataListener actionListener = new LoadDataListener() {
		@Override
		public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
			// Check_Member_Join_Active and the Get_ requests come from onResume: they neither
			// close the progress dialog nor show errors. For example, "Submit_Support" gives check
			// false, so the dialog closes and a failure is toasted.
			boolean check = Name.equals("Check_Member_Join_Active") || Name.startsWith("Get_");
			if (!check) {
				stopProgressDialog();
			}
			JSONObject JSON = m_date == null ? null : JsonUtils.Str2Json(m_date.getParams());
			// A reply counts as success only with Code 0; a missing Code falls back to -1.
			if (JSON == null || JSON.optInt("Code", -1) != 0) {
				if (!check) {
					Toast.makeText(SportsDetailsActivity.this, JSON == null ? "提交失败，检查您的网络连接是否正常"
							: JSON.optString("Result"), Toast.LENGTH_SHORT).show();
				}
				return;
			}
			if (Name.equals("Get_Active_View")) {
				// Each entry of the Result list overwrites the counters, so the last entry wins.
				for (GetActivityViewBean view : gson.fromJson(m_date.getParams(), GetActivityViewMessage.class).getResult()) {
					bean.setJoinCount(view.getJoinCount());
					bean.setSupportCount(view.getSupportCount());
					bean.setReplayCount(view.getReplayCount());
				}
			} else if (Name.equals("Get_Support")) {
				supported = JSON.optBoolean("Result");
			} else if (check) {
				// Only Check_Member_Join_Active reaches this branch, because the other two Get_
				// names are handled above.
				joined = JSON.optBoolean("Result");
			} else if (Name.equals("Submit_Join") || Name.equals("Cancel_Join")) {
				joined = Name.equals("Submit_Join");
				// The count changes by one locally instead of being fetched again: 3 becomes 4 on
				// Submit_Join and 2 on Cancel_Join. The heads row is then reloaded.
				bean.setJoinCount(bean.getJoinCount() + (joined ? 1 : -1));
				LoadJoinUser();
			} else if (Name.equals("Submit_Support") || Name.equals("Cancel_Support")) {
				supported = Name.equals("Submit_Support");
				bean.setSupportCount(bean.getSupportCount() + (supported ? 1 : -1));
			} else if (Name.equals("Submit_Replay")) {
				Toast.makeText(SportsDetailsActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
				bean.setReplayCount(bean.getReplayCount() + 1);
				// Reloading from page 1 clears the list, so the new reply shows up within the
				// current first page.
				LoadReplay(1);
			}
			ShowState();
		}
	};

	/** One page of replies; each reply's author comes from Get_Member_Info before it is shown. */
	private void LoadReplay(final int page) {
		// Parameters are [activity id, PageSize, page]. The member request starts only after this
		// one returns, and page is final so the inner listener can read it.
		DAF.Get_Replay(this, MyUserId(), "Get_Replay", toParams(bean.getId(), PageSize, page), new LoadDataListener() {
			@Override
			public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
				final GetReplayMessage message = m_date == null ? null : gson.fromJson(m_date.getParams(), GetReplayMessage.class);
				// A failed reply list ends the load-more state and keeps the rows already shown.
				if (message == null || message.Result == null) {
					loadMoreContainer.loadMoreFinish(false, false);
					return;
				}
				JSONArray ids = new JSONArray();
				for (GetRepalyBean replay : message.Result.getData()) {
					ids.put(replay.getMemberId());
				}
				LoadMembers(ids, new LoadDataListener() {
					@Override
					public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
						HashMap<Long, MebmberMessageDataFirst> members = Members(m_date);
						// Clearing waits until both requests have returned, so the old rows stay
						// visible meanwhile.
						if (page == 1) {
							replayData.clear();
						}
						for (GetRepalyBean replay : message.Result.getData()) {
							replay.setMebmberMessageDataFirst(members.get(replay.getMemberId()));
							// Replies whose author did not come back are dropped; when
							// Get_Member_Info fails, that means all of them.
							if (replay.getMebmberMessageDataFirst() != null) {
								replayData.add(replay);
							}
						}
						adapter.notifyDataSetChanged();
						replayPage = message.Result.getPageIndex();
						// Loading stays enabled while the returned index is below the count, e.g.
						// page 1 of 3.
						loadMoreContainer.loadMoreFinish(message.Result.getPageCount(),
								message.Result.getPageIndex() < message.Result.getPageCount());
					}
				});
			}
		});
	}

	/** The heads of the first members who joined. */
	private void LoadJoinUser() {
		// Only the first page, of 5 joined members, is fetched for the heads row.
		DAF.Get_Join(this, MyUserId(), "1", "Get_Join", toParams(bean.getId(), 5, 1), new LoadDataListener() {
			@Override
			public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
				GetJoinMessage message = m_date == null ? null : gson.fromJson(m_date.getParams(), GetJoinMessage.class);
				if (message == null || message.Result == null) {
					return;
				}
				// ids is kept so the heads are shown in join order, not in the order the member
				// reply lists them.
				final JSONArray ids = new JSONArray();
				for (GetJoinData join : message.Result.getData()) {
					ids.put(join.getMemberId());
				}
				LoadMembers(ids, new LoadDataListener() {
					@Override
					public void loadComplete(String Name, String Params, M_Date m_date, boolean IsNewData) {
						HashMap<Long, MebmberMessageDataFirst> members = Members(m_date);
						ArrayList<MebmberMessageDataFirst> heads = new ArrayList<MebmberMessageDataFirst>();
						for (int i = 0; i < ids.length(); i++) {
							// Ids without a returned member are skipped.
							if (members.get(ids.optLong(i)) != null) {
								heads.add(members.get(ids.optLong(i)));
							}
						}
						new SignUserHeadView().setUserHeadView(SportsDetailsActivity.this, heads, joinHeads, true);
					}
				});
			}
		});
	}

	private void LoadMembers(JSONArray ids, LoadDataListener listener) {
		// The id array itself is the parameter list, e.g. [12,34].
		DAF.Get_Member_Info(this, MyUserId(), "1", "Get_Member_Info", ids.toString(), listener);
	}

	/** Get_Member_Info's members by MemberId; empty when the request failed. */
	private HashMap<Long, MebmberMessageDataFirst> Members(M_Date m_date) {
		// A MemberId that appears twice keeps its later entry.
		HashMap<Long, MebmberMessageDataFirst> members = new HashMap<Long, MebmberMessageDataFirst>();
		MebmberMessageData data = m_date == null ? null : gson.fromJson(m_date.getParams(), MebmberMessageData.class);
		if (data != null && data.Result != null) {
			for (MebmberMessageDataFirst member : data.Result) {
				members.put(member.getMemberId(), member);
			}
		}
		return members;
	}

	private void startProgressDialog() {
		// The dialog is created on demand and dropped on dismiss, so each action shows a fresh
		// one.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在提交……");
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		// Does nothing when no dialog exists.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
