package database;

/**
 * The Class containing properties of database connection.
 */
public class DatabaseProperties {

    /** The Constant URL. */
    public final static String URL = "jdbc:oracle:thin:@localhost:1521:XE";

    /** The Constant USERNAME. */
    public final static String USERNAME = "app_user";

    /** The Constant PASSWORD. */
    public final static String PASSWORD = "<DB_PASSWORD>";
}
