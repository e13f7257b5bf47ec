package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's game-analytics account (no registry serves that SDK): only the
 * members this project calls. It keeps the account's id and level; it sends nothing.
 */
public class TDGAAccount {

    private final String accountId;
    private int level;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    /**
     * The account for a signed-in user.
     */
    public static TDGAAccount setAccount(String accountId) {
        return new TDGAAccount(accountId);
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
