package com.github.landerix.app;

/** A feedback problem type. */
public class ProblemBean {
    /**
     * typename is all lower case, unlike FeedbackBean's typeName; keep it matching its key.
     */
    public String id;
    public String typename;
}
