/*
 * Lets the user pick contacts from the device phonebook and returns them to the calling screen.
 * onCreate reads the caller's extras (status contacts, group members or scheduler numbers) and
 * records those numbers so matching phonebook entries start checked. It then starts
 * ContactLoadTask, which builds unfilteredContacts in the background and copies it into contacts,
 * the list behind the adapter. Search, select all and clear all change what is on screen. The save
 * button builds the result according to from_set_status or from_where and finishes with RESULT_OK.
 */
package com.melvanor.newsecurecall.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.melvanor.newsecurecall.BasicActivity;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.model.ContactModel;
import com.melvanor.newsecurecall.model.addscheduler.Msisdn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

import unnamed.AppHelper;
import unnamed.SelectContactAdapter;

public class ContactsActivity extends BasicActivity implements PopupMenu.OnMenuItemClickListener {

	/**
	 * Static, so one map is shared by every instance of this activity for as long as the process
	 * lives.
	 */
	public static Map<String, ContactModel> selectedContacts = new HashMap<>();

	RecyclerView contactsRecyclerView;
	/**
	 * The list the adapter was created over. onPostExecute fills it, and select all and clear all
	 * change its flags.
	 */
	public List<ContactModel> contacts = new ArrayList<>();
	/**
	 * Every phonebook contact as loaded, never filtered. Search and the save button always read
	 * this list, so a save includes checked contacts that the current query hides.
	 */
	public List<ContactModel> unfilteredContacts = new ArrayList<>();
	SelectContactAdapter adapter;
	RelativeLayout emptyLayout;
	AppCompatTextView saveButton;
	ImageView addButton;
	ImageView backButton;
	SearchView searchView;
	ProgressWheel progressWheel;
	RelativeLayout loadingLayout;
	List<ContactModel> membersList = new ArrayList<>();
	List<Msisdn> msisdnList;
	/**
	 * Keys are member and scheduler numbers exactly as they arrived. loadPhoneContacts looks up
	 * formatted phonebook numbers here to decide which rows start checked.
	 */
	HashMap<String,String> memberNumbers = new HashMap<>();
	/**
	 * Replaced in onCreate by the unwrapped status_contact_list extra, and read only when
	 * fromSetStatus is true.
	 */
	List<ContactModel> statusContacts = new ArrayList<>();
	/**
	 * Set from the from_where extra. The save button and loadPhoneContacts compare it with
	 * from_group and from_schedule.
	 */
	String fromWhere = "";


	boolean fromSetStatus = false;
	List<ContactModel> filteredContacts;
	/**
	 * Numbers from the caller that have no phonebook match. The group and schedule results list
	 * these first.
	 */
	List<ContactModel> preselectedContacts = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_picker);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.actionback);

		Intent intent = getIntent();
		if (intent != null) {
			fromWhere = intent.getStringExtra("from_where");
			fromSetStatus = intent.getBooleanExtra("from_set_status",false);
			// The extras are unwrapped whatever the caller type, and each list comes back as the
			// caller wrapped it with Parcels.wrap.
			statusContacts = Parcels.unwrap(intent.getParcelableExtra("status_contact_list"));
			membersList = Parcels.unwrap(intent.getParcelableExtra("membersListObject"));
			// addMembers runs a phonebook query per member before the views are found, so it must
			// not touch any view.
			if (membersList != null) {
				addMembers();
			}
			msisdnList = intent.getParcelableArrayListExtra("msisdnlist");
			msisdnList = (List<Msisdn>) getIntent().getSerializableExtra("msisdnlist");
			if (msisdnList != null) {
				addMsisdns();
			}
		}

		progressWheel = findViewById(R.id.progress_wheel_top);
		loadingLayout = findViewById(R.id.loadingLayout);
		emptyLayout = findViewById(R.id.empty_layout);
		contactsRecyclerView = findViewById(R.id.contacts_rv);
		addButton = findViewById(R.id.add);
		backButton = findViewById(R.id.back);
		saveButton = findViewById(R.id.action_save);
		searchView = findViewById(R.id.searchView);
		contactsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new SelectContactAdapter(this, contacts);
		contactsRecyclerView.setAdapter(adapter);

		// execute runs onPreExecute at once, so progressWheel must already be found at this point.
		// onPostExecute comes later on the main thread, after setupListeners has hidden the search
		// view.
		loadContacts();
		setupListeners();
	}

	/**
	 * Each member number becomes a memberNumbers key. Members with no phonebook match go into
	 * preselectedContacts, because the phonebook-built list never shows them.
	 */
	public void addMembers() {
		for (int i =0;i<membersList.size();i++) {
			// The value repeats the number, because lookups only test whether the key is present.
			memberNumbers.put(membersList.get(i).getContactNbr(), membersList.get(i).getContactNbr());
			if (!isContactInPhonebook(membersList.get(i).getContactNbr())) {
				// Stored unchecked, yet the group and schedule saves add every preselected contact
				// whatever this flag says.
				preselectedContacts.add(new ContactModel(membersList.get(i).getContactName(),membersList.get(i).getContactNbr(),false));
			}
		}

	}

	/**
	 * Same as addMembers for scheduler numbers. The number doubles as the display name because
	 * none comes with it.
	 */
	public void addMsisdns() {
		for (int i =0;i<msisdnList.size();i++) {
			memberNumbers.put(msisdnList.get(i).getMsisdn(), msisdnList.get(i).getMsisdn());
			if (!isContactInPhonebook(msisdnList.get(i).getMsisdn())) {
				preselectedContacts.add(new ContactModel(msisdnList.get(i).getMsisdn(),msisdnList.get(i).getMsisdn(),false));
			}
		}
	}


	/**
	 * Uses PhoneLookup, which matches numbers by phone-number rules rather than exact text. It
	 * returns true when at least one row comes back. The finally block closes the cursor on both
	 * return paths.
	 */
	public boolean isContactInPhonebook(String msisdn) {
		// Uri.encode escapes characters such as '+' and spaces, so the number forms a single path
		// segment.
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
				Uri.encode(msisdn));
		String[] projection = new String[]{ContactsContract.PhoneLookup._ID,
				ContactsContract.PhoneLookup.NUMBER,
				ContactsContract.PhoneLookup.DISPLAY_NAME};

		Cursor cur = this.getContentResolver().query(uri, projection,
				null, null, null);
		try {
			if (cur.moveToFirst()) {
				return true;
			}
		} finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();
		switch (id) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return false;
	}

	public void setupListeners() {

		// Hidden until ContactLoadTask finishes, so filtering never runs on a partly built list.
		// onPostExecute shows it again.
		searchView.setVisibility(View.GONE);

		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupMenu popupMenu = new PopupMenu(ContactsActivity.this, v);
				popupMenu.setOnMenuItemClickListener(ContactsActivity.this);
				popupMenu.inflate(R.menu.menu_popup);
				popupMenu.show();
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchView.setIconified(false);
			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(final String query) {
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Filtering always starts from unfilteredContacts, so both narrowing and widening
				// the query work. Scrolling to the top keeps the first match in view.
				final List<ContactModel> filteredModelList = filterContacts(unfilteredContacts, newText);
				adapter.updateContacts(filteredModelList);
				contactsRecyclerView.scrollToPosition(0);
				return true;
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// fromSetStatus is tested first, so a caller that also sends from_where still gets
				// the status result.
				if (fromSetStatus) {
					// The status result holds only checked phonebook contacts, without
					// preselectedContacts.
					List<ContactModel> selectedContacts = new ArrayList<>();
					for (int i = 0; i < unfilteredContacts.size(); i++) {
						if (unfilteredContacts.get(i).isSelected()) {
							// Fresh models with selected set to false are returned, so the result
							// carries plain name and number pairs.
							selectedContacts.add(new ContactModel(unfilteredContacts.get(i).getContactName(),unfilteredContacts.get(i).getContactNbr(),false));
						}
					}
					Bundle bundle = new Bundle();

					// The list travels under the key "object" as a Parceler wrapper and must be
					// read back with Parcels.unwrap.
					bundle.putParcelable("object", Parcels.wrap(selectedContacts));

					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else if (fromWhere.equals("from_group")) {
					List<ContactModel> selectedContacts = new ArrayList<>();
					// Numbers missing from the phonebook come first, then the checked phonebook
					// contacts.
					selectedContacts.addAll(preselectedContacts);
					for (int i = 0; i < unfilteredContacts.size(); i++) {
						if (unfilteredContacts.get(i).isSelected()) {
							selectedContacts.add(new ContactModel(unfilteredContacts.get(i).getContactName(),unfilteredContacts.get(i).getContactNbr(),false));
						}
					}

					Bundle bundle = new Bundle();

					bundle.putParcelable("object", Parcels.wrap(selectedContacts));

					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else if (fromWhere.equals("from_schedule")) {
					List<ContactModel> selectedContacts = new ArrayList<>();
					selectedContacts.addAll(preselectedContacts);
					for (int i = 0; i < unfilteredContacts.size(); i++) {
						if (unfilteredContacts.get(i).isSelected()) {
							selectedContacts.add(new ContactModel(unfilteredContacts.get(i).getContactName(),unfilteredContacts.get(i).getContactNbr(),false));
						}
					}

					Bundle bundle = new Bundle();

					bundle.putParcelable("object", Parcels.wrap(selectedContacts));

					Intent intent = new Intent();
					intent.putExtras(bundle);
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					ContactModel.getPrefArraylist("pkcs3150", ContactsActivity.this);
				}
			}
		});
	}

	public void loadContacts() {
		// Returns at once, and contacts stays empty until onPostExecute runs.
		new ContactLoadTask().execute();
	}

	/**
	 * Case-insensitive substring match on the name only. An empty query matches every contact. It
	 * also updates the empty layout for the result.
	 */
	private List<ContactModel> filterContacts(List<ContactModel> contacts, String query) {
		// Both the query and each name are lower-cased, so "ann" matches "Joanna". The result is
		// stored in filteredContacts as well as returned.
		query = query.toLowerCase();
		filteredContacts = new ArrayList<>();
		for (ContactModel contact : contacts) {
			final String text = contact.getContactName().toLowerCase();
			if (text.contains(query)) {
				filteredContacts.add(contact);
			}
		}

		updateEmptyState(filteredContacts);
		return filteredContacts;
	}

	/**
	 * loadPhoneContacts adds to this map rather than to a fresh one, so formatted numbers recorded
	 * by one load stay here for the life of this instance.
	 */
	private HashMap<String, String> phoneNumberMap = new HashMap<>();

	public HashMap<String, String> getPhoneNumberMap() {
		return phoneNumberMap;
	}
	public void loadPhoneContacts(ContentResolver cr) {

		HashMap<String, String> normalizedNumbersAlreadyFound = getPhoneNumberMap();
		// Local, so duplicate raw numbers are tracked for one load only.
		HashMap<String, String> alreadyFoundNumbers = new HashMap<String, String>();

		// Rows arrive sorted by display name with the device locale's collation, so the list needs
		// no later sort.
		String ORDER_BY = "display_name COLLATE LOCALIZED ASC";
		// With no projection every column comes back. Each row is one phone number, so a contact
		// with two numbers gives two rows.
		Cursor people = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ORDER_BY);
		while (people.moveToNext()) {
			String contactName = people.getString(people
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			// Only spaces are removed, so "12 34 56" becomes "123456" while dashes and other
			// characters stay.
			String contactNumber = people
					.getString(
							people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
					.replace(" ", "");

			if(contactNumber.contains("+")){
				contactNumber.substring(1);
			}

			boolean selected = false;
			// A status contact is preselected only on an exact string match with the number, after
			// spaces are removed.
			if (fromSetStatus) {
				// Every status contact is compared in turn, and any exact match sets selected.
				for (int i = 0;i<statusContacts.size();i++) {
					if (contactNumber.equals(statusContacts.get(i).getContactNbr())) {
						selected = true;
					}
				}

			}

			// The phonebook number is formatted with the stored pkci0301 value and stripped of '+'
			// so it matches the form of the memberNumbers keys.
			String formattedNumber = AppHelper.formatNumber(this,contactNumber, AppHelper.getStoredString(this, "pkci0301")).replace("+","");
			// Only group and schedule callers consult memberNumbers; status callers rely on the
			// comparison above.
			if (fromWhere.equals("from_group") || fromWhere.equals("from_schedule")) {
				String memberNumber = memberNumbers.get(formattedNumber);
				if (memberNumber != null) {
					selected = true;
				}
			}

			// Each number is listed once. alreadyFoundNumbers skips repeats of the space-stripped
			// raw number. normalizedNumbersAlreadyFound is checked with the number formatted by the stored
			// pkci0301 value, without '+'.
			if (alreadyFoundNumbers.get(contactNumber) == null && normalizedNumbersAlreadyFound.get(formattedNumber) == null) {
				// The model keeps the space-stripped raw number, not the formatted one, so results
				// carry the phonebook's form of the number.
				unfilteredContacts.add(new ContactModel(contactName, contactNumber, selected));
			}
			// Recorded after the check, so the first row with a number is kept and later rows with
			// the same raw or formatted number are skipped.
			alreadyFoundNumbers.put(contactNumber, contactNumber);
			normalizedNumbersAlreadyFound.put(formattedNumber, contactNumber);

		}
		people.close();
	}

	public void updateEmptyState(List<ContactModel> contacts) {

			// A null list and an empty list both show the empty layout.
			if (contacts == null) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else if (contacts.size() < 1) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}

	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, so the slide animations apply to this activity's exit.
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}


	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.item_select_all:
				selectAll();
				return true;
			case R.id.item_clear_all:
				deselectAll();
				return true;
			// Every popup item reports the click as handled, including unknown ones.
			default:
				return true;
		}
	}

	public void selectAll() {

		// Marks every contact in contacts, whatever the search text. The new adapter over that
		// list replaces any filtered view on screen.
		for (int i = 0; i < contacts.size(); i++) {
			contacts.get(i).setSelected(true);
		}
		adapter = new SelectContactAdapter(this, contacts);
		contactsRecyclerView.setAdapter(adapter);
	}

	public void deselectAll() {

		// Clears the flag on every contact in contacts, mirroring selectAll, and likewise swaps in
		// a new adapter over the full list.
		for (int i = 0; i < contacts.size(); i++) {
			contacts.get(i).setSelected(false);
		}
		adapter = new SelectContactAdapter(this, contacts);
		contactsRecyclerView.setAdapter(adapter);
	}

	/**
	 * Reads the phonebook off the main thread into unfilteredContacts. onPostExecute then fills
	 * contacts, the list the adapter was built over, on the main thread and refreshes the adapter.
	 */
	public class ContactLoadTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground starts.
			progressWheel.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Void... params) {

			// Runs on a background thread and writes unfilteredContacts and the number maps, which
			// the hidden search view leaves alone until onPostExecute.
			loadPhoneContacts(getContentResolver());

			return "DONE";
		}

		@Override
		protected void onPostExecute(final String result) {

			// Copies references rather than models, so a box ticked through contacts is the same
			// object the save button later reads in unfilteredContacts.
			contacts.addAll(unfilteredContacts);
			adapter.notifyDataSetChanged();
			updateEmptyState(contacts);

			progressWheel.setVisibility(View.GONE);

			// Clears any text typed while loading, before the search view is shown.
			searchView.setQuery("", true);
			searchView.setVisibility(View.VISIBLE);
		}

	}

}
