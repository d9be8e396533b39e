// Stands in for the shop server (http://shop.example/znjjapi/product.php) that ShowBuyActivityTV
// reads its product list from. It serves the product JSON from a data file on this machine, and
// any other file of that file's folder (product pictures, QR codes) by name.
// Start: ShopServer <port> <products.json>; the app is pointed at it with
// -Dihome.shop.url=http://127.0.0.1:<port>/znjjapi/product.php
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ShopServer extends MiniHttpServer {
    private final File products;

    public ShopServer(File products) {
        this.products = products;
    }

    @Override
    protected Reply get(String path) throws IOException {
        int q = path.indexOf('?');
        String p = q < 0 ? path : path.substring(0, q);
        if (p.equals("/znjjapi/product.php")) {
            return new Reply(200, "application/json; charset=utf-8", Files.readAllBytes(products.toPath()));
        }
        File f = new File(products.getAbsoluteFile().getParentFile(), new File(p).getName());
        return f.isFile() ? new Reply(200, "application/octet-stream", Files.readAllBytes(f.toPath())) : null;
    }

    public static void main(String[] args) throws Exception {
        ShopServer s = new ShopServer(new File(args.length > 1 ? args[1] : "stubs/standin/products.json"));
        System.out.println("shop stand-in on 127.0.0.1:" + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8081));
        Thread.currentThread().join();
    }
}
