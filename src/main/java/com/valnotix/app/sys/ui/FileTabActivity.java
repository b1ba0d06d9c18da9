/*
 * Lists the entries of a directory on the device and lets the user browse into subdirectories and
 * mark files. onCreate reads a path from the launching intent, falling back to the directory that
 * holds the app's cache directory, and fills the first list with getData. Tapping a directory
 * swaps in a new adapter built by getDataPath; tapping a file flips its suffix icon between
 * unselected and selected in place. Each row is a map whose keys feed the item layout, plus
 * file_path, which the click handler reads back.
 */
package com.valnotix.app.sys.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valnotix.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileTabActivity extends ListActivity {
  /**
   * Description text view; both list builders write the message of any caught exception here, so
   * it must be found before getData first runs.
   */
  private TextView tv;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tfw_sys_file_main);

    String path = getIntent().getStringExtra("path");
    if(TextUtils.isEmpty(path)){
      path = getCacheDir().getParent();
    }

    tv = (TextView) findViewById(R.id.tfw_sys_file_main_desc);
    // The from/to arrays pair each map key with a view in tfw_sys_file_item by position; file_path
    // has no view and is carried only for the click handler.
    setListAdapter(new SimpleAdapter(this, getData(path), R.layout.tfw_sys_file_item,
        new String[] { "icon_title", "text_content", "icon_suffix" },
        new int[] { R.id.icon_title, R.id.text_content, R.id.icon_suffix }));

    ListView lv = getListView();
    // The listener is set once on the ListView and survives adapter swaps, so every list shown
    // later is handled the same way.
    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // This is the same map object the adapter holds, so changing it here shows on screen after
        // notifyDataSetChanged.
        Map<String, Object> item = (Map<String, Object>) parent.getItemAtPosition(pos);
        File file = new File((String) item.get("file_path"));

        // 如果是目录，则继续返回目录下的文件信息
        if (file.isDirectory()) {

          // Navigation replaces the whole adapter, so this screen keeps no history of earlier
          // directories.
          setListAdapter(new SimpleAdapter(FileTabActivity.this, getDataPath((String) item
              .get("file_path")), R.layout.tfw_sys_file_item, new String[] { "icon_title",
              "text_content", "icon_suffix" }, new int[] { R.id.icon_title, R.id.text_content,
              R.id.icon_suffix }));

          ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
        } else {

          // Drawable IDs are stored as boxed Integers, so equals compares their values rather than
          // object identity.
          if (item.get("icon_suffix").equals(R.drawable.tfw_fv_file_suffix_unselect)) {
            item.put("icon_suffix", R.drawable.tfw_fv_file_suffix_select);
          } else if (item.get("icon_suffix").equals(R.drawable.tfw_fv_file_suffix_select)) {

            item.put("icon_suffix", R.drawable.tfw_fv_file_suffix_unselect);
          }

          ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
        }
      }
    });
  }

  // 返回文件目录
  private List<Map<String, Object>> getData(String path) {
    // Builds one map per entry with name, absolute path, title icon and suffix icon. If the path
    // cannot be listed, listFiles returns null, reading its length throws, and the catch leaves
    // the list empty and shows the message in tv.
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    try {
      File sdPath = new File(path);
      if (sdPath.listFiles().length > 0) {

        for (File file : sdPath.listFiles()) {

          Map<String, Object> map = new HashMap<String, Object>();
          map.put("text_content", file.getName());
          map.put("icon_suffix", R.drawable.tfw_fv_file_suffix_unselect);
          map.put("file_path", file.getAbsolutePath());

          if (file.isDirectory()) {
            map.put("icon_title", R.drawable.tfw_fv_dir_title);
            map.put("icon_suffix", R.drawable.tfw_fv_dir_suffix_unselect);
          } else {
            map.put("icon_title", R.drawable.tfw_fv_file_title);
          }
          list.add(map);
        }
      }
    } catch (Exception e) {
      tv.setText(e.getMessage());
    }

    // 排序
    if (!list.isEmpty()) {
      // Sorts by display name with String.compareTo, which is case-sensitive: "Zeta" comes before
      // "alpha" because uppercase letters have lower code points.
      Collections.sort(list, new Comparator<Map<String, Object>>() {
        public int compare(Map<String, Object> object1, Map<String, Object> object2) {
          return ((String) object1.get("text_content")).compareTo((String) object2
              .get("text_content"));
        }
      });
    }
    return list;
  }

  /**
   * Builds the same maps as getData, but returns an empty list for a path on external storage
   * unless it is mounted,
   * leaves entries unsorted, and gives directories the file suffix drawable.
   */
  private List<Map<String, Object>> getDataPath(String dir_path) {
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

    // 得到当前外部存储设备的状态 ( SDCARD )
    String sdCardState = Environment.getExternalStorageState();

    // 如果外部存储设备可用，或目录不在外部存储上
    if (sdCardState.equals(Environment.MEDIA_MOUNTED) || !dir_path.startsWith(
        Environment.getExternalStorageDirectory().getAbsolutePath())) {
      // When external storage is not mounted, a path under its root skips this block and gives an
      // empty list; paths elsewhere are still listed.
      try {
        File sdPath = new File(dir_path);
        Log.i("HHHHHHHHHH", "list length = " + sdPath.listFiles());
        if (sdPath.listFiles().length > 0) {

          for (File file : sdPath.listFiles()) {

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text_content", file.getName());
            map.put("icon_suffix", R.drawable.tfw_fv_file_suffix_unselect);
            map.put("file_path", file.getAbsolutePath());

            if (file.isDirectory()) {
              map.put("icon_title", R.drawable.tfw_fv_dir_title);
            } else {
              map.put("icon_title", R.drawable.tfw_fv_file_title);
            }
            list.add(map);
          }
        }

      } catch (Exception e) {
        tv.setText(e.getMessage());
      }
    }
    return list;
  }
}
