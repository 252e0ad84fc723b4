/*
 * Holds a msg and a list of ScoresItems; lacking annotations, Gson binds them by the field names
 * msg and scores.
 */
package com.jalrivo.aicrp.Model.GetScores;

import java.util.List;

public class Scores {

private String  msg;
private List<ScoresItems> scores;


public void setMsg(String msg) {
this.msg = msg;
}
public String getMsg() {
return msg;
}


public void setScores(List<ScoresItems> scores) {
this.scores = scores;
}
public List<ScoresItems> getScores() {
return scores;
}


}
