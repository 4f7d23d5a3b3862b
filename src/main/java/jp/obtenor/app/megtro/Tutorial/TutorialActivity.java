/*
 * Hosts the four-page tutorial: a ViewPager of TutorialPageFragment pages, a pagination image and
 * a next button, whose behaviour lives in listener classes that read these package-private fields.
 * onCreate starts a user initialization with no callback; the next button later checks the stored
 * uuid and may retry through DataInitDialogListener, which passes this activity as the
 * RequestCallback for onSuccess and onFailure.
 */
package jp.obtenor.app.megtro.Tutorial;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import jp.obtenor.app.megtro.ApiClient;
import jp.obtenor.app.megtro.Log.LogActivity;
import jp.obtenor.app.megtro.R;
import jp.obtenor.app.megtro.RequestCallback;

public class TutorialActivity extends FragmentActivity implements RequestCallback {

    RequestCallback callback;
    ViewPager viewPager;
    Context context;
    ImageView paginationImage;
    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_tutorial);
        viewPager = (ViewPager)this.findViewById(R.id.view_pager);

        // ViewPager に付けるアダプター
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(
                this.getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        paginationImage = (ImageView) findViewById(R.id.pagination);

        nextButton = (Button) findViewById(R.id.tutorial_button);
        nextButton.setOnClickListener(new NextButtonListener(this));
        viewPager.setOnPageChangeListener(new TutorialPageChangeListener(this));

        ActionBar actionbar = getActionBar();
        actionbar.hide();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // コールバックなしで初期化を要求する
        ApiClient apiClient = new ApiClient();
        // Passing null means this first attempt reports nothing back; if no uuid gets stored, the
        // user can retry from the last page.
        apiClient.initUser(this,null);
        // context and callback are set only after this call, and both point at this activity for
        // the retry dialog's listener.
        context =this;
        callback = this;
    }

    /**
     * データの初期化に成功したときに飛んでくるcallback。
     */
    @Override
    public final void onSuccess() {
        startLogActivity();
    }

    /**
     * データの初期化に失敗したときに飛んでくるcallback。
     */
    @Override
    public final void onFailure() {
        Toast.makeText(this, "初期化に失敗しました。ネットワーク環境を確認して下さい。",
                Toast.LENGTH_LONG).show();
    }

    final void startLogActivity() {
        Intent log = new Intent();
        log.setClass(this, LogActivity.class);
        this.startActivity(log);
        // Finishing removes the tutorial from the back stack, so Back from the log screen does not
        // return here.
        this.finish();
    }
}
