/*
 * Carries the profile fields for a user edit: birthday and gender always, and the three Twitter
 * fields optionally.
 */
package jp.obtenor.app.megtro.Parameter;

/**
 * ユーザー情報の編集に必要なパラメータ
 */
public class ParamUserEdit {
    public String birthday;
    public int gender;
    public String twitter_id;
    public int twitter_open_flg;
    public String twitter_img_url;

    /**
     * The Twitter fields keep their defaults here: null for the two strings and 0 for
     * twitter_open_flg.
     */
    public ParamUserEdit(String _birthday, int _gender) {
        this.birthday = _birthday;
        this.gender = _gender;
    }
    public ParamUserEdit(String _birthday, int _gender, String _twitter_id, int _twitter_open_flg, String _twitter_img_url) {
        this.birthday = _birthday;
        this.gender = _gender;
        this.twitter_id = _twitter_id;
        this.twitter_open_flg = _twitter_open_flg;
        this.twitter_img_url = _twitter_img_url;
    }
}
