/*
 * Login and registration screen. onCreate builds a LoginPresenter and hooks every text field to a
 * watcher. The watcher enables the login or register button only while all fields of that form,
 * plus the shared server address, are non-empty. Clicks go to the presenter, which calls back
 * through the ILogin getters, the message methods and startClientService. The connection and
 * result broadcast receivers are registered in onStart and removed in onStop, so presenter
 * callbacks arrive only while the screen is visible.
 */
package group42.tickettoride.Client.UI.Login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import group42.tickettoride.Client.Communication.ClientCommunicator;
import group42.tickettoride.Client.Communication.ConnectionReceiver;
import group42.tickettoride.Client.Communication.ResultReceiver;
import group42.tickettoride.GameLobbyActivity;
import group42.tickettoride.R;

import java.net.URL;

/**
 * Shows the login and register forms, starts the client communicator service and switches to
 * the lobby activity once the user is logged in.
 */
public class LoginView extends AppCompatActivity implements ILogin {

    private EditText usernameL;
    private EditText passwordL;
    private Button login;

    private EditText usernameR;
    private EditText passwordR;
    private EditText passwordConfirm;
    private Button register;

    /**
     * Created in onCreate with this view and handed to both receivers, so the same presenter gets
     * clicks, connection changes and result errors.
     */
    private IPresenter lp;

    private ConnectionReceiver connectionReceiver;
    private ResultReceiver resultReceiver;

    private EditText URL;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this comes before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        lp = new LoginPresenter(this);

        URL = (EditText)findViewById(R.id.URL);
        // The address field counts for both forms, so it gets both watchers.
        enableRegisterButton(URL);
        enableLoginButton(URL);

        usernameL = (EditText)findViewById(R.id.usernameL);
        enableLoginButton(usernameL);
        passwordL = (EditText)findViewById(R.id.passwordL);
        enableLoginButton(passwordL);

        login = (Button)findViewById(R.id.loginButton);
        // Starts disabled because all fields begin empty; the watchers turn it on.
        login.setEnabled(false);
        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // The watchers keep the button disabled unless every field is filled, so this check
               // normally passes; when it fails, the invalid address message is shown.
               if(loginChecker()) {
                   lp.handleLogin();
               } else {
                   showInvalidURLFailMessage();
               }
            }
        });

        usernameR = (EditText)findViewById(R.id.usernameR);
        enableRegisterButton(usernameR);
        passwordR = (EditText)findViewById(R.id.passwordR);
        enableRegisterButton(passwordR);
        passwordConfirm = (EditText)findViewById(R.id.passwordConfirm);
        enableRegisterButton(passwordConfirm);

        register = (Button)findViewById(R.id.registerButton);
        register.setEnabled(false);
        register.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(registerChecker()) {
                    lp.handleRegister();
                } else {
                    showInvalidURLFailMessage();
                }
            }
        });
    }

    public String getUsernameL() { return usernameL.getText().toString();}

    public String getPasswordL() { return passwordL.getText().toString();}

    public String getUsernameR() { return usernameR.getText().toString();}

    public String getPasswordR() { return passwordR.getText().toString();}

    public String getPasswordConfirm() { return passwordConfirm.getText().toString();}

    public String getUrl() { return URL.getText().toString();}

    private boolean loginChecker() {
        boolean checker = false;

        // One character is enough for a field to count as filled, so text made only of spaces
        // passes too.
        if(getUsernameL().length() >= 1 && getPasswordL().length() >= 1 && getUrl().length() >= 1) {
            checker = true;
        }

        return checker;
    }

    private boolean registerChecker() {
        boolean checker = false;

        if(getUsernameR().length() >= 1 && getPasswordR().length() >= 1 && getPasswordConfirm().length() >= 1 && getUrl().length() >= 1) {
            checker = true;
        }

        return checker;
    }

    /**
     * The button is disabled as each edit begins and checked again after it ends, so its state
     * follows the text after the change; clearing the password, for example, leaves it disabled.
     */
    private void enableLoginButton(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                login.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                login.setEnabled(loginChecker());
            }
        });
    }

    private void enableRegisterButton(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                register.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                register.setEnabled(registerChecker());
            }
        });
    }


    /**
     * Opens the lobby on top of this screen; this activity is not finished.
     */
    public void switchToLobbyActivity() {
        Intent intent = new Intent(this, GameLobbyActivity.class);
        startActivity(intent);
    }

    public void showLoginFailMessage() {
        Toast.makeText(this, R.string.login_fail_message, Toast.LENGTH_SHORT).show();
    }

    public void showRegisterFailMessage() {
        Toast.makeText(this, R.string.register_fail_message, Toast.LENGTH_SHORT).show();
    }

    public void showInvalidURLFailMessage() {
        Toast.makeText(this, R.string.url_fail_message, Toast.LENGTH_SHORT).show();
    }

    public void showConfirmPasswordFailMessage() {
        Toast.makeText(this, R.string.confirm_fail_message, Toast.LENGTH_SHORT).show();
    }

    public void showResultErrorMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void startClientService(URL url) {
        // ClientCommunicator.createIntent builds the service intent carrying the URL. The
        // presenter waits for the connection callback before it sends the pending request.
        Intent intent = ClientCommunicator.createIntent(this, url);
        startService(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These action strings must match those of the broadcasts sent; each receiver hands what
        // it gets to the presenter.
        IntentFilter filter = new IntentFilter("ACTION_CONNECTION");
        connectionReceiver = new ConnectionReceiver(lp);
        registerReceiver(connectionReceiver, filter);

        filter = new IntentFilter("ACTION_RESULT");
        resultReceiver = new ResultReceiver(lp);
        registerReceiver(resultReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, so receivers are not kept while the screen is hidden, and each
        // onStart registers new ones.
        unregisterReceiver(connectionReceiver);
        unregisterReceiver(resultReceiver);
    }
}
