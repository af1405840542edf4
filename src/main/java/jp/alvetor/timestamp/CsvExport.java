/*
 * Exports category entries as CSV text through one buffered writer that writeHeader creates and
 * writeFooter closes, so writeHeader must run before any writeEntry call. Each row holds the
 * category ID, quoted category name, UNIX seconds, quoted formatted date and quoted text, and ends
 * in CRLF.
 */
package jp.alvetor.timestamp;

import android.content.Context;
import android.database.Cursor;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class CsvExport extends Exporter {
    private final String delimiter = ",";
    private Writer writer = null;

    public CsvExport(Context c) {
        super(c);
    }
    
    /**
     * Doubles each double quote so that a quoted field keeps its quotes; for example, say "hi"
     * becomes say ""hi"".
     */
    private static final String escapeQuotes(String str) {
    	return str.replaceAll("\"", "\"\"");
    }

    @Override
    protected void writeHeader(OutputStream out) throws IOException {
        // Later calls ignore their out argument and write through this writer, which uses the
        // platform default charset.
        writer = new BufferedWriter(new OutputStreamWriter(out));
        String date = "Date (" + getTimeZoneInfo() + ")";
        String header = "Category ID,Category name,UNIX time," + date + ",Text" + "\r\n";
        writer.write(header);
    }

    @Override
    protected void writeEntry(OutputStream out, Cursor cur, long categoryId, String categoryName, boolean isTimeStamp) throws IOException {
        // An empty cursor adds no rows.
        if (!cur.moveToFirst()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        do {
            long date = EntryDatabase.getDate(cur);
            String text = EntryDatabase.getText(cur);

            String dateStr = formatDate(date);

            sb.setLength(0);
            sb.append(categoryId);
            sb.append(delimiter);
            sb.append('"').append(escapeQuotes(categoryName)).append('"');
            sb.append(delimiter);
            if ( isTimeStamp ) {
            	// Integer division turns milliseconds into seconds, so 1500 becomes 1; when
            	// isTimeStamp is false the field stays empty, but the delimiter keeps the columns
            	// aligned.
            	sb.append(date / 1000);
            }
            sb.append(delimiter);
            if ( dateStr != null && dateStr.length() > 0 ) {
                sb.append('"').append(escapeQuotes(dateStr)).append('"');
            }
            sb.append(delimiter);
            // Text is always quoted, so empty or null text gives "".
            sb.append('"');
            if ( text != null && text.length() > 0 ) {
                sb.append(escapeQuotes(text));
            }
            sb.append('"');
            sb.append("\r\n");
            writer.write(sb.toString());
        } while (cur.moveToNext());
    }

    @Override
    protected boolean writeFooter (
       OutputStream out,
       boolean err
    ) {
    	// The writer is null if writeHeader never ran, and err is not consulted.
    	if ( null != writer ) {
        	try {
        		writer.close();
        	} catch (IOException e) {
        		// the rows are written at close, so its failure fails the export
        		return false;
        	}
    	}
    	return true;
    }

    @Override
    public String getFileExtension() {
        return ".csv";
    }

    @Override
    public String getMimeType() {
        return "text/csv";
    }

}
