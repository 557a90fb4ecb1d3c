package cn.lanberen.usercenter.entities;

import android.text.Html;
import android.text.Spanned;

import com.avos.avoscloud.AVUser;

import java.util.List;

/**
 * A help-centre article as the cloud's getServiceCenterList answers it: its title, its content
 * as HTML, and the users who found it helpful or not.
 */
public class ServiceCenterEntity {

    private String title;
    private String content;
    private List<String> voteUsers;
    private List<String> badVoteUsers;

    public String getTitle() {
        return title;
    }

    public Spanned getHtmlContent() {
        return Html.fromHtml(content == null ? "" : content);
    }

    /**
     * True when the logged-in user marked the article helpful.
     */
    public boolean isVoteUser() {
        return containsCurrentUser(voteUsers);
    }

    /**
     * True when the logged-in user marked the article not helpful.
     */
    public boolean isBadVoteUser() {
        return containsCurrentUser(badVoteUsers);
    }

    private static boolean containsCurrentUser(List<String> userIds) {
        AVUser user = AVUser.getCurrentUser();
        return user != null && userIds != null && userIds.contains(user.getObjectId());
    }
}
