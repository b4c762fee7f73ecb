/*
 * Keeps one JDBC connection to a MySQL database and makes sure the schema exists on it. The
 * constructor opens the connection right away. getConnection opens it again when it is null or
 * closed, and every open runs all statements of the schema resource again, so those statements
 * must be safe to repeat. A failure to open throws IllegalStateException, while an error from the
 * isClosed check is only printed.
 */
package braneno.vmultieconomies.Data;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class MySQLConnection {

    private final String host;
    private final int port;
    private final String database;
    private final String user;
    private final String password;
    private Connection connection;

    public MySQLConnection(String host, int port, String database, String user, String password) {
        this.host = host;
        this.port = port;
        this.database = database;
        this.user = user;
        this.password = password;
        connect();
    }

    //Get the connection, opened again if it was closed
    public Connection getConnection() {
        try {
            if (connection == null || connection.isClosed()) {
                connect();
            }
        } catch (SQLException e) {
            // When isClosed itself fails, the existing connection object is returned as it is,
            // without a new attempt.
            e.printStackTrace();
        }
        return connection;
    }

    //Open the connection and create the tables that don't exist
    private void connect() {
        try {
            connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, user, password);
            createTables();
        } catch (SQLException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    //Run every statement of schema.sql
    private void createTables() throws SQLException, IOException {
        String schema;
        // The schema is read from the root of the classpath as UTF-8 text.
        try (InputStream input = MySQLConnection.class.getResourceAsStream("/schema.sql")) {
            schema = new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
        try (Statement statement = connection.createStatement()) {
            // Statements are cut at each semicolon, so the schema must use semicolons only to end
            // statements.
            for (String sql : schema.split(";")) {
                // This skips pieces that hold only whitespace, such as the text after the last
                // semicolon.
                if (!sql.isBlank()) {
                    statement.execute(sql);
                }
            }
        }
    }
}
