/* Stand-in for Brigadier's dispatcher: literal commands, run by their first word. */
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command.getCommand());
    }

    /**
     * Matches only the first word and ignores source, while Brigadier parses the whole input.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Command<S> command = commands.get(input.trim().split("\\s+")[0]);
        if (command == null) {
            throw new CommandSyntaxException("Unknown command");
        }
        return command.run(new CommandContext<>());
    }
}
