package net.nordazo.kitchen.model;

/**
 * A type from the server (dining, news or report type). answer is the report screen's choice: 0 none, 1 right, 2 wrong.
 */
public class TypeInfo {
    private int value;
    private String mark;
    private int answer;
    private String picReport;

    public int getValue() {
        return value;
    }

    public String getMark() {
        return mark;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getPicReport() {
        return picReport;
    }
}
