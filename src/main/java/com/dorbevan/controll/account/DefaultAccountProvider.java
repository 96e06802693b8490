/*
 * Supplies one LocalAccount, created in the constructor and returned by every getAccount call.
 */
package com.dorbevan.controll.account;

public class DefaultAccountProvider implements Account.AccountProvider {

    private Account account;

    public DefaultAccountProvider(){
        account = new LocalAccount();
    }

    public Account getAccount() {
        return account;
    }
}
