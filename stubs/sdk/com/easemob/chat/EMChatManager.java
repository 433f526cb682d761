/*
 * Stand-in for the Easemob chat SDK's manager (com.easemob.chat.EMChatManager): the SDK and its chat
 * server are not served by any registry, so this file keeps the chat accounts in memory and carries
 * only the members the app calls. Error codes are the ones LoginActivity acts on.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

/** Chat accounts (user name to password) and the signed-in user, kept in memory. */
public class EMChatManager {

    /** Login refused: no such account, or a wrong password. */
    public static final int INVALID_USER_NAME_OR_PASSWORD = -1005;
    /** Account creation refused: the user name is taken. */
    public static final int USER_ALREADY_EXISTS = -1015;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, String> accounts = new HashMap<>();
    private String currentUser;
    private String currentUserNick;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Signs in on another thread and reports to the callback there. */
    public void login(final String user, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean known;
                synchronized (EMChatManager.this) {
                    known = password != null && password.equals(accounts.get(user));
                    if (known) {
                        currentUser = user;
                    }
                }
                if (known) {
                    callback.onSuccess();
                } else {
                    callback.onError(INVALID_USER_NAME_OR_PASSWORD, "invalid user name or password");
                }
            }
        }).start();
    }

    /** Creates an account; blocking, so called off the UI thread. */
    public synchronized void createAccountOnServer(String user, String password) throws EaseMobException {
        if (accounts.containsKey(user)) {
            throw new EaseMobException(USER_ALREADY_EXISTS, "user already exists");
        }
        accounts.put(user, password);
    }

    /** Sets the signed-in user's nickname; false when no one is signed in. */
    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }

    /** Signs out and reports to the callback. */
    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            currentUserNick = null;
        }
        callback.onSuccess();
    }
}
