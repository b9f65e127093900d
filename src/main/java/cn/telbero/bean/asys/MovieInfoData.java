/*
 * Combines a MovieInfo with its MVideo list and its comments, on top of HttpResult fields.
 * Comments can arrive two ways, as a plain list in comment and as a Page in comments, and the
 * class never copies one into the other, so callers read whichever the response filled.
 */
package cn.telbero.bean.asys;

import cn.telbero.bean.HttpResult;
import cn.telbero.bean.other.Comments;
import cn.telbero.bean.other.Page;

import java.io.Serializable;
import java.util.List;

public class MovieInfoData extends HttpResult implements Serializable {
    private Integer column;
    /**
     * Unpaged comment list, independent of the paged comments field below; setting one leaves the
     * other untouched.
     */
    private List<Comments> comment;
    private Page<Comments> comments;
    private MovieInfo movie;
    private List<MVideo> videos;

    public Integer getColumn() {
        return column;
    }

    public List<Comments> getComment() {
        return comment;
    }

    public Page<Comments> getComments() {
        return comments;
    }

    public MovieInfo getMovie() {
        return movie;
    }

    public List<MVideo> getVideos() {
        return videos;
    }

    public void setColumn(Integer column) {
        this.column = column;
    }

    public void setComment(List<Comments> comment) {
        this.comment = comment;
    }

    public void setComments(Page<Comments> comments) {
        this.comments = comments;
    }

    public void setMovie(MovieInfo movie) {
        this.movie = movie;
    }

    public void setVideos(List<MVideo> videos) {
        this.videos = videos;
    }
}
