// Stand-in for the PagBank Smart terminal SDK's payment answer: result code (0 approved) and message.
package br.com.uol.pagseguro.plugpagservice.wrapper;

public class PlugPagTransactionResult {
    private final Integer result;
    private final String message;

    public PlugPagTransactionResult(Integer result, String message) {
        this.result = result;
        this.message = message;
    }

    public Integer getResult() { return result; }
    public String getMessage() { return message; }
}
