/*
 * Tests chat between two new members: the contact button on a member page, the chat screen, and
 * the other member's message list and badge, all against the backend store. It uses
 * MemberPageTest's store, freshMember, page and until helpers. The acting member is switched by
 * writing uid before each screen is launched, and waits poll the app with until instead of running
 * for a fixed time.
 */
package com.example.zhagnkongISport.member;

import static com.example.zhagnkongISport.member.MemberPageTest.freshMember;
import static com.example.zhagnkongISport.member.MemberPageTest.page;
import static com.example.zhagnkongISport.member.MemberPageTest.store;
import static com.example.zhagnkongISport.member.MemberPageTest.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.zhagnkongISport.JobTest;
import com.example.zhagnkongISport.AppHost;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.MainFragmentActivity;
import com.example.zhagnkongISport.activity.MyMessage_ChildActivity;
import com.example.zhagnkongISport.activity.Sport_Message_FragmentActivity;
import com.example.zhagnkongISport.adapter.MyMessageTalkAdapter;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.MyMessageViewList.MyMessageViewListDataSecond;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

public class ConversationTest extends JobTest {

	@Test
	public void contactOpensChatAndTheMessageReachesTheOtherMemberUnread() throws Exception {
		// Two new members, so no earlier chat or unread count gets in the way.
		long a = freshMember();
		long b = freshMember();
		Intent chat = contact(a, b);
		assertEquals(b, chat.getLongExtra("otherId", 0));
		final Activity talk = AppHost.launch(chat);
		((EditText) talk.findViewById(R.id.message_edit)).setText("周末打球吗");
		talk.findViewById(R.id.send_but).performClick();
		// Waits until the sent message is the chat's only row, then checks that it is drawn as
		// sent.
		until(talk, count(talk, R.id.message_list, 1));
		assertEquals(MyMessageTalkAdapter.SEND, ((ListView) talk.findViewById(R.id.message_list)).getAdapter().getItemViewType(0));

		// Switching the stored uid makes the main screen launched next load as member b.
		LocalDataObj.SetUserLocalData("uid", String.valueOf(b));
		Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
		AppHost.next(main, 1500);
		// b now has an unread message, so the drawer's message badge shows.
		assertEquals(View.VISIBLE, main.findViewById(R.id.msg_number).getVisibility());

		// Waits for exactly one conversation row in b's list.
		Activity list = conversations(b, 1);
		MyMessageViewListDataSecond row = (MyMessageViewListDataSecond) rows(list).getItem(0);
		assertEquals("周末打球吗", row.getLastMessage());
		assertEquals(1, row.getMessageCount());
		// b's row belongs to the chat that a opened.
		assertEquals(chat.getStringExtra("ChatId"), row.getChatId());
	}

	@Test
	public void openingAChatShowsItReadAndTheSameChatFromEitherSide() throws Exception {
		long a = freshMember();
		long b = freshMember();
		Intent chat = contact(a, b);
		Activity talk = AppHost.launch(chat);
		((EditText) talk.findViewById(R.id.message_edit)).setText("在吗");
		talk.findViewById(R.id.send_but).performClick();
		until(talk, count(talk, R.id.message_list, 1));

		Activity list = conversations(b, 1);
		((ListView) list.findViewById(R.id.MyMessageList)).performItemClick(null, 2, 0);
		Intent opened = AppHost.next(list, 1000);
		assertEquals(a, opened.getLongExtra("otherId", 0));
		Activity read = AppHost.launch(opened);
		until(read, count(read, R.id.message_list, 1));
		// Seen from b's side, the same message is drawn as received.
		assertEquals(MyMessageTalkAdapter.RECEIVE, ((ListView) read.findViewById(R.id.message_list)).getAdapter().getItemViewType(0));

		list = conversations(b, 1);
		// Opening the chat marks it read: the unread count is 0 on the next load.
		assertEquals(0, ((MyMessageViewListDataSecond) rows(list).getItem(0)).getMessageCount());
		// Either member's contact button leads to one chat id.
		assertEquals(chat.getStringExtra("ChatId"), contact(b, a).getStringExtra("ChatId"));
	}

	@Test
	public void noConversationShowsTheEmptyStateAndSystemMessagesHaveNoSendBox() throws Exception {
		// A member with no conversations waits for zero rows, and the empty-state layout shows.
		Activity list = conversations(freshMember(), 0);
		assertEquals(View.VISIBLE, list.findViewById(R.id.NullDateLayout).getVisibility());

		list.findViewById(R.id.SystemMsg_layout).performClick();
		Activity system = AppHost.launch(AppHost.next(list, 1000));
		assertEquals(MyMessage_ChildActivity.class, system.getClass());
		// Waits for one row per system message stored under MemberId 0.
		until(system, count(system, R.id.message_list, store().where("SystemMessages", "MemberId", 0).size()));
		// System messages cannot be answered, so the send box is hidden.
		assertEquals(View.GONE, system.findViewById(R.id.send_layout).getVisibility());
	}

	/** The chat screen that the contact button on other's page opens for me. */
	private static Intent contact(long me, long other) throws Exception {
		Activity page = page(me, other);
		page.findViewById(R.id.contact_but).performClick();
		// Waits up to 3000 ms for the chat screen the tap starts.
		Intent chat = AppHost.next(page, 3000);
		assertEquals(MyMessage_ChildActivity.class.getName(), chat.getComponent().getClassName());
		return chat;
	}

	/** 我的消息 of the member, once its conversations (or its empty state) have loaded. */
	private static Activity conversations(long member, final int rows) throws Exception {
		LocalDataObj.SetUserLocalData("uid", String.valueOf(member));
		final Activity list = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Sport_Message_FragmentActivity.class)
				.putExtra("fragment_name", "MyMessageFragment"));
		until(list, new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				// Done when the row count matches and no loading dialog is showing; a null adapter
				// counts as zero rows.
				return (rows(list) == null ? 0 : rows(list).getCount()) == rows && (d == null || !d.isShowing());
			}
		});
		return list;
	}

	/** The conversation rows shown (the list's adapter without its headers), or null before any. */
	private static ListAdapter rows(Activity list) {
		// Casts to HeaderViewListAdapter, so the list must have a header or footer for this to
		// work.
		return ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.MyMessageList)).getAdapter()).getWrappedAdapter();
	}

	private static Callable<Boolean> count(final Activity activity, final int listId, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Counts every item of the list's adapter.
				return ((ListView) activity.findViewById(listId)).getAdapter().getCount() == n;
			}
		};
	}
}
