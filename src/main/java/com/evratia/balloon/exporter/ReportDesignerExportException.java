package com.evratia.balloon.exporter;

/**
 * When Report Common API does not make report
 */
public class ReportDesignerExportException extends Exception {

    private static final long serialVersionUID = -7671757078984662795L;

    /**
     * Checked, so callers must catch or declare it; no constructor takes a cause.
     */
    public ReportDesignerExportException() {
        super();
    }

    public ReportDesignerExportException(String message) {
        super(message);
    }

}
