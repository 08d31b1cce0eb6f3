/*
 * Runs the library's main parts one after another on small inputs of its own and prints each
 * result. It builds a Properties set with global, encrypted and per-instance values, then writes
 * and reads back an EndPointInput in encrypted form. It then tries DataTypeEnum conversions and
 * checks, and zips and unzips a small folder tree. The serialization and zip steps share one
 * temporary working directory.
 */
package jaltenix.fd.core.example;

import jaltenix.fd.core.Properties;
import jaltenix.fd.core.endpoint.ConnectionType;
import jaltenix.fd.core.endpoint.EndPointInput;
import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.fd.core.utils.SerializationUtil;
import jaltenix.fd.core.utils.ZipUtility;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Uses each part of the library on small input of its own and prints what comes back.
 */
public class CoreExample {
  public static void main(String[] pArgs) throws Exception {
    Properties props = new Properties();
    props.addStringProperty("host", "localhost");
    props.addIntegerProperty("port", 8080);
    props.addBooleanProperty("debug", false);
    // Marked encrypted, so the properties dump shows this value masked while getPropertyValue
    // still returns it.
    props.addProperty("password", "s3cret", DataTypeEnum.String, true, false);
    props.addInstanceProperty("inst1", "schema", "HR", DataTypeEnum.String, false, false);
    // port was added above; the tests expect updateProperty on a name with no global entry to
    // throw FlexCheckedException, which main passes on.
    props.updateProperty("port", 9090);
    System.out.println("Properties: " + props);
    System.out.println("port = " + props.getPropertyValue("port") + ", inst1 schema = "
        + props.getPropertyValue("inst1", "schema"));

    Path work = Files.createTempDirectory("core-example");
    EndPointInput endPoint = new EndPointInput();
    endPoint.setName("web1");
    endPoint.setHostAddress("localhost");
    endPoint.setPort(22);
    endPoint.setConnectionType(ConnectionType.SSH);
    // Writes a file named web1 plus the serialization extension into the work directory; the read
    // below must use the same name and folder.
    SerializationUtil.getInstance().serializeEncrypted(endPoint, "web1", work.toString());
    // Cast to EndPointInput because the read's declared result is a wider type.
    EndPointInput back =
        (EndPointInput) SerializationUtil.getInstance().deserializeEncrypted("web1", work.toString());
    System.out.println("EndPointInput read back: " + back.getName() + " " + back.getHostAddress()
        + ":" + back.getPort() + " over " + back.getConnectionType());

    // Date text is month/day/year, so this prints the parsed Date for 17 December 2026.
    System.out.println("Date 12/17/2026 -> " + DataTypeEnum.Date.fromString("12/17/2026"));
    // Comma-separated Integer text comes back as a list, here [1, 2, 3].
    System.out.println("Integer \"1,2,3\" -> " + DataTypeEnum.Integer.fromString("1,2,3"));
    System.out.println("getInstance(\"timestamp\") -> " + DataTypeEnum.getInstance("timestamp"));
    System.out.println("Integer isValid(\"12a\") -> " + DataTypeEnum.Integer.isValid("12a"));
    // Both bounds are inclusive, so 10 would pass while 11 prints false.
    System.out.println("Integer isRangeValid(\"11\", 1, 10) -> "
        + DataTypeEnum.Integer.isRangeValid("11", 1L, 10L));

    Path source = work.resolve("source");
    Files.createDirectories(source.resolve("conf"));
    Files.writeString(source.resolve("readme.txt"), "hello");
    Files.writeString(source.resolve("conf/app.properties"), "port=9090");
    // A folder with files is zipped without its own name, so unzipping under target yields
    // readme.txt and conf/app.properties.
    byte[] zipped = ZipUtility.singleton().zip(source.toFile());
    Path target = work.resolve("target");
    ZipUtility.singleton().unzip(zipped, target.toString());
    System.out.println("Zipped " + zipped.length + " bytes, unzipped:");
    // Files.walk keeps directories open until its stream is closed, hence the try-with-resources.
    try (Stream<Path> paths = Files.walk(target)) {
      paths.filter(Files::isRegularFile)
          .forEach(p -> System.out.println("  " + target.relativize(p)));
    }
  }
}
