package jp.garsaza.platform.widget.controllability.transform;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A class to build a page and create a list of string for error handling.
 */
public class PageBuilder {

  /**
   * ProcessBuilder
   */
  private final ProcessBuilder builder;
  /**
   * The XSLT stylesheet file name
   */
  private final String XSL = "flatconn.xsl";
  /**
   * String holding the working directory
   */
  private String workingDirectory;

  /**
   * Default constructor.
   * 
   * @param workingDirectory
   */
  public PageBuilder(String workingDirectory) {
    // The stored directory ends with the separator, while the builders below receive the path
    // without it.
    this.workingDirectory = workingDirectory
        + System.getProperty("file.separator");
    // Both builders run in workingDirectory; on Windows the transformer path is relative to that
    // directory.
    this.builder = isWindows()
        ? forWindows(workingDirectory + "\nxslt-2.2-bin")
        : forDarwin(workingDirectory);
  }

  /**
   * Checks whether the program runs on Windows.
   * 
   * @return true on Windows
   */
  private boolean isWindows() {
    return System.getProperty("os.name").startsWith("Windows");
  }

  /**
   * Replaces forward slashes by the platform separator.
   * 
   * @param path
   * @return the converted path
   */
  private String toWindows(String path) {
    return path.replace('/', File.separatorChar);
  }

  /**
   * Returns an external process builder to run on DARWIN
   * 
   * @param base
   *          The working directory
   * @return An external process builder.
   */
  private ProcessBuilder forDarwin(String base) {
    // Output goes to data.txt next to the input tempSbml.xml, both resolved in the working
    // directory.
    return new ProcessBuilder("xsltproc", "--output", "data.txt", XSL,
        "tempSbml.xml").directory(new File(workingDirectory));
  }

  /**
   * Returns an external process builder that runs XSLT on WINDOWS.
   * 
   * @param base
   *          The working directory
   * @return An external process builder.
   */
  private ProcessBuilder forWindows(String base) {
    base = toWindows(base);
    final File doitxsltcompiled = new File("nxslt-2.2-bin/nxslt2.exe");

    final List<String> command = new ArrayList<String>();
    command.add("cmd");
    command.add("/c");
    // Run through cmd /c so the relative executable path is resolved by the shell inside the
    // working directory.
    command.add("nxslt-2.2-bin\\nxslt2.exe");
    command.add("tempSbml.xml");
    command.add("flatconn.xsl");
    command.add("-o");
    command.add("data.txt");

    System.out.println("WIN LAUNCH COMMAND IN " + workingDirectory);
    for (String commandElem : command) {
      System.out.print(commandElem + " ");
    }
    System.out.println("");
    final ProcessBuilder temp = new ProcessBuilder(command);
    temp.directory(new File(workingDirectory));
    // stdout + stderr will be propagated to this JVM.
    temp.inheritIO();
    return temp;
  }

  /**
   * A helper method to take the bytes from the input stream represent the list
   * of strings
   * 
   * @param in
   *          the error stream
   * @return the list of strings read from the error stream
   * @throws IOException
   *           Thrown if the error stream cannot be read.
   */
  private List<String> read(final InputStream in) throws IOException {
    final List<String> contents = new ArrayList<String>();
    final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    try {
      String line;
      while ((line = reader.readLine()) != null) {
        line = line.trim();
        // Escapes empty lines.
        if (line.length() > 0) {
          contents.add(line);
        }
      }
      return contents;
    } finally {
      try {
        reader.close();
      } catch (final IOException ignore) {
      }
    }
  }

  /**
   * Start the building process
   * 
   * @throws InterruptedException
   *           Thrown if the process was terminated abnormally.
   * @throws IOException
   *           Thrown if an I/O error occurred during the process.
   */
  public void start() throws InterruptedException, IOException {
    if (!isWindows()) {
      final Process proc = this.builder.start();
      // stderr is drained fully before waitFor, so a full error pipe cannot stall the child while
      // this thread waits.
      final List<String> errors = read(proc.getErrorStream());
      final int status = proc.waitFor();
      if (status != 0) {
        // Any non-zero exit is raised with the collected error lines.
        throw new ProcessException(status, errors);
      }
    } else {
      final Process p = this.builder.start();
      // On Windows the exit status is printed; stderr is inherited, so no error lines are collected.
      final int status = p.waitFor();
      System.out.println("process Result " + status);
      if (status != 0) {
        throw new ProcessException(status, new ArrayList<String>());
      }
    }
  }
}
